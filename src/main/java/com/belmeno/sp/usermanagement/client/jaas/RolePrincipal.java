/*
 * Wraps a role name as a Principal; getName and toString return that name, which stays null after
 * the no-argument constructor.
 */
package com.belmeno.sp.usermanagement.client.jaas;

import java.security.Principal;

public class RolePrincipal implements Principal {
	
	private String rolename = null;

	public RolePrincipal(){
		
	}
	
	public RolePrincipal(String name) {
		this.rolename = name;
	}
	
	@Override
	public String getName() {
		return rolename;
	}
	
	@Override
	public String toString(){
		return rolename;
	}

}
