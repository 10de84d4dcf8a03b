/*
 * Declares one lookup from an application to the collection of its roles.
 */
package com.belmeno.sp.usermanagement.client.search;

import com.belmeno.sp.usermanagement.Application;
import com.belmeno.sp.usermanagement.Role;

import java.util.Collection;

public interface RoleFinder {

	public Collection<Role> findRolesOf(Application application);

}
