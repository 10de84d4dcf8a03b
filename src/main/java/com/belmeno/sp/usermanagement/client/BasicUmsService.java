package com.belmeno.sp.usermanagement.client;

import com.belmeno.sp.usermanagement.BillingInfo;
import com.belmeno.sp.usermanagement.CustomerAccount;
import com.belmeno.sp.usermanagement.User;
import com.belmeno.sp.usermanagement.UserManagementException;
import com.belmeno.sp.usermanagement.parameters.Parameters;
import com.belmeno.sp.usermanagement.search.UserSearchAttribute;

import java.util.Collection;

/**
 * Client contract of the user management service. Login and search failures come back as
 * UserManagementException. The other find methods declare no checked exception.
 */
public interface BasicUmsService {

	/**
	 * This method does authentication and authorization against an Belmeno Service Point Application.
	 * User will only be authenticated if user is authenticated among all Belmeno Service Point
	 * Applications and the user is authorized for the service point application that was passed as parameter.
	 * May also throw an exception if the user was not authorized for the application.
	 *
	 * @param userName - the username in the same format as ISP-portal, eg: "joe"
	 * @param password - the password in clear text eg: "secret"
	 * @param belmenoSpApplication - the application that the user will be logging in to, eg: "ir"
	 * @return will return a complete {@link User} with Billing info if login is successful. If it fails
	 * it will throw an {@link UserManagementException}.
	 * @see BasicUmsService#authorize(String, String, String)
	 */
	public User authenticate(String userName, String password, String belmenoSpApplication) throws UserManagementException;

	/**
	 * This method does authentication and authorization against an Belmeno Service Point Application.
	 * User will only be authenticated if user is authenticated among all Belmeno Service Point
	 * Applications and the user is authorized for the service point application that was passed as parameter.
	 * May also throw an exception if the user was not authorized for the application.
	 *
	 * @param userName - the username in the same format as ISP-portal, eg: "joe"
	 * @param password - the password in clear text eg: "secret"
	 * @param belmenoSpApplication - the application that the user will be logging in to, eg: "ir"
	 * @param userIpAddress - Users ip address.
	 * @return will return a complete {@link User} with Billing info if login is successful. If it fails
	 * it will throw an {@link UserManagementException}.
	 * @see BasicUmsService#authorize(String, String, String)
	 */
	public User authenticate(String userName, String password, String belmenoSpApplication, String userIpAddress) throws UserManagementException;

	/**
	 * Authenticate user only over all SP services, not against a specific SP application.
	 * <b>Use first parameter as myServicePoint username and second as SP password </b>
	 *
	 */
	public void authenticateUser(String spUsername, String spPassword) throws UserManagementException;

	/**
	 * Two-argument overload of the authorize call that the authenticate docs point to in its
	 * three-argument form.
	 */
	public User authorize(String p0, String p1) throws UserManagementException;

	public User authorize(String p0, String p1, String p2) throws UserManagementException;

	/**
	 * Both lookups take a whole User as the reference point and declare no checked exception.
	 */
	public Collection<User> findUsersOfSameCustomerAccountAs(User user);
	public Collection<User> findUsersOfSameBranchOfGroupTreeAs(User user);

	/**
	 * Find {@link CustomerAccount} related to the {@link BillingInfo} associated with given {@link User}.
	 *
	 * @param user
	 */
	public CustomerAccount findCustomerAccountOf(User user);

	/**
	 * Find {@link User}s of corresponding {@link UserSearchAttribute}.
	 * @param customAttribute
	 * @param userToAuthenticate
	 * @throws UserManagementException
	 */
	public Collection<User> findUsersByAttribute(UserSearchAttribute customAttribute, User userToAuthenticate) throws UserManagementException;


	/**
	 * Uses the {@link User}' {@link BillingInfo} to look up the {@link CustomerAccount}.
	 * @param billingInfo
	 * @param user Used to authorize user to fetch the {@link CustomerAccount}.
	 */
	public CustomerAccount findCustomerAccountOf(BillingInfo billingInfo, User user);


	/**
	 * Returns all {@link CustomerAccount}s that are to be given access to the Belmeno Service Point Server Application named by the <code>belmenoSpApplicationName</code> parameter.
	 */
	public Collection<CustomerAccount> findCustomerAccountsByApplication(String belmenoSpApplicationName);

	/**
	 * Takes a boxed Long id, so null can be passed here. findCustomerAccountParameters takes a
	 * primitive long instead.
	 */
	public CustomerAccount getCustomerAccountById(Long customerAccountPrimaryId, boolean fetchAllUserAccounts);


	/**
	 * In the returned Parameters, an absent key reads as null. Only its single-value getters can
	 * throw MultipleValuesException.
	 */
	public Parameters findUserParameters(User user);

	/**
	 * Parameters keeps global values and per-application values in separate key/value vectors,
	 * both reachable from the result.
	 */
	public Parameters findCustomerAccountParameters(long customerAccountId, String applicationName);

}
