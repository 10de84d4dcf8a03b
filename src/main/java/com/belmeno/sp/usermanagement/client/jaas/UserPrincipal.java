/*
 * Holds a user name as a Principal; equality stays Object identity, so equal names don't make
 * equal principals.
 */
package com.belmeno.sp.usermanagement.client.jaas;

import java.security.Principal;

/**
 * Principal for the logged-in user.
 */
public class UserPrincipal implements Principal {

	private String name;

	public UserPrincipal(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

}
