package com.belmeno.sp.usermanagement;

/**
 * A named role that users and groups hold (see {@link Roleable}).
 */
public class Role extends Identifiable implements NamedIdentifiable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
