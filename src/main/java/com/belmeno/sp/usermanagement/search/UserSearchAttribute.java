package com.belmeno.sp.usermanagement.search;

/**
 * The name of a user attribute and the value searched for. It travels to the UMS as a bean.
 */
public class UserSearchAttribute {

	private String name;
	private String value;

	public UserSearchAttribute() {
	}

	public UserSearchAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return name + "=" + value;
	}
}
