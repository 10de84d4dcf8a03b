/*
 * Declares lookups that return collections of users, either matching a search attribute or
 * belonging to a customer account.
 */
package com.belmeno.sp.usermanagement.search;

import com.belmeno.sp.usermanagement.CustomerAccount;
import com.belmeno.sp.usermanagement.User;

import java.util.Collection;

public interface UserFinder {
	Collection<User> findByAttribute(UserSearchAttribute criteria);
	Collection<User> findUsersOf(CustomerAccount customerAccount);
}
