/*
 * Exercises the role handling User and Group share and Group's member set, with a fresh unsaved
 * admin role for each test.
 */
package com.belmeno.sp.usermanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class RoleableTest {

    private final Role admin = role("admin");

    @Test
    public void userRoles() {
        User user = new User();
        user.addRole(admin);
        assertTrue(user.hasRole(admin));
        // Lookup by name matches the role's name, not the role object.
        assertTrue(user.hasRoleWithName("admin"));
        assertFalse(user.hasRoleWithName("reader"));
        user.removeRole(admin);
        assertFalse(user.hasRole(admin));
        // After setRoles with a set holding only reader, the name lookup finds reader.
        user.setRoles(Collections.singleton(role("reader")));
        assertTrue(user.hasRoleWithName("reader"));
    }

    @Test
    public void groupRolesAndMembers() {
        Group group = new Group();
        group.addRole(admin);
        assertTrue(group.hasRole(admin));
        group.removeRole(admin);
        assertFalse(group.hasRole(admin));
        User member = new User();
        // Adding through the returned collection changes the group, so getMembers gives the
        // group's own set here, not a copy.
        group.getMembers().add(member);
        assertTrue(group.contains(member));
        // A different unsaved User equals only itself, so it is not a member.
        assertFalse(group.contains(new User()));
    }

    private static Role role(String name) {
        Role role = new Role();
        role.setName(name);
        return role;
    }
}
