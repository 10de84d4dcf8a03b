/*
 * Keeps the members of a named java.security.acl.Group in a HashSet, so adding a member already
 * there returns false, as does removing one that is absent. Members are matched by the principals'
 * own equals, and members() enumerates them in no fixed order.
 */
package com.belmeno.sp.usermanagement.client.jaas;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * A named group of principals, such as the "Roles" group that JBoss reads roles from.
 */
public class MyGroup implements Group {

	private String name;
	private Set<Principal> members = new HashSet<Principal>();

	public MyGroup(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean addMember(Principal user) {
		return members.add(user);
	}

	public boolean removeMember(Principal user) {
		return members.remove(user);
	}

	public boolean isMember(Principal member) {
		return members.contains(member);
	}

	public Enumeration<? extends Principal> members() {
		return Collections.enumeration(members);
	}

}
