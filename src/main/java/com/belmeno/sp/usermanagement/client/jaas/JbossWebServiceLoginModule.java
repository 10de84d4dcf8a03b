package com.belmeno.sp.usermanagement.client.jaas;

import com.belmeno.sp.usermanagement.BillingInfo;
import com.belmeno.sp.usermanagement.Role;
import com.belmeno.sp.usermanagement.User;
import com.belmeno.sp.usermanagement.UserManagementServiceFactory;
import com.belmeno.sp.usermanagement.client.BasicUmsService;

import java.io.IOException;
import java.security.Principal;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.security.jacc.PolicyContext;
import javax.servlet.http.HttpServletRequest;

/**
 * JAAS login module that checks the username and password against the UMS web service. On commit
 * it adds a UserPrincipal and a JBoss "Roles" group to the subject. The group also carries a
 * synthetic role holding the billing id.
 */
public class JbossWebServiceLoginModule implements LoginModule {
	// initial state
	private Subject subject;
	private CallbackHandler callbackHandler;
	private List<Principal> principals = new ArrayList<Principal>();
	
	// the authentication status
	private boolean loginIsSuccessful;
	private boolean commitIsSuccessful;


	// number of username and password callbacks
	private static final int NUM_CALLBACKS = 2; // username, password
	// Array index for username callback
	static final int USERNAME_CALLBACK_INDEX = 0;
	// Array index for password callback
	static final int PASSWORD_CALLBACK_INDEX = 1;

	// configurable options
	private String belmenoApplicationName;
	private String umsServerUrl;
	private boolean debug;

	// the user authenticated by the UMS
	private User user;

	private String username;

	/**
	 * JBoss reads role membership from a Group named exactly "Roles".
	 * resolveSapBillingCustomerFrom finds the group by this same name.
	 */
	private final static String JBOSS_PROPRIETARY_ROLES_GROUP = "Roles";
	/**
	 * The synthetic role name is this prefix plus the billing id, e.g. "sapBillingCustomer-12345".
	 * getSapBillingCustomer strips the prefix again to get "12345".
	 */
	public static final String sapBillingCustomerPrefix = "sapBillingCustomer-";

	// *************************************************************************
	// INITIALIZATION.

	/**
	 * Initialize this LoginModule.
	 */
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;

		// Only "true" in any letter case turns debug output on. A missing option leaves it off.
		debug = "true".equalsIgnoreCase((String) options.get("debug"));
		// A null application name makes every login fail in authenticate with a LoginException.
		belmenoApplicationName = (String) options.get("application");
		// Must be configured: performAuthentication hands it to System.setProperty, which rejects
		// a null value.
		umsServerUrl = (String) options.get("umsServerUrl");
		
	}

	// *************************************************************************
	// AUTHENTICATION PHASE.

	/**
	 * This method is called if the LoginContext's overall authentication
	 * succeeded (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL
	 * LoginModules succeeded).
	 * 
	 * If this LoginModule's own authentication attempt succeeded, then this method
	 * associates the relevant Principals with the subject located in the
	 * LoginModule. If this LoginModule's own authentication attempt failed,
	 * it returns false.
	 */
	public boolean commit() throws LoginException {
		
		// Reset first, so that a commit which returns false or throws leaves abort treating the
		// commit as not done.
		commitIsSuccessful = false;

		if (!loginIsSuccessful) {
			if (debug) {
				debug("Login failed!");
			}
			// if this LoginModule's own login failed,
			// don't try to commit but return false
			return false;
		} else if (subject.isReadOnly()) {
			if (debug) {
				debug("Subject is read only: Ouuuch ! Have to stop here");
			}
			throw new LoginException("Subject is read only!");
		}

		// Successfull authentication, add the JBoss principals to the subject
		// by adding UserPrincipal and the Roles group
		UserPrincipal userPrincipal = new UserPrincipal(username);
		principals.add(userPrincipal);
		Group proprietaryJbossGroup = new MyGroup(JBOSS_PROPRIETARY_ROLES_GROUP);
		// user is assigned just before loginIsSuccessful becomes true, so it is non-null here.
		for (Role r : user.getRoles()) {
			proprietaryJbossGroup.addMember(new RolePrincipal(r.getName()));
			if (debug)
				debug("Adding role: " + r.getName());
		}
		// add a role (hack) that shall determine if a user belongs to a particular Billing Customer.
		addSapBillingCustomerAsARole(proprietaryJbossGroup);
		principals.add(proprietaryJbossGroup);

		// Principals reach the subject only here, after the read-only check. A throw above leaves
		// the subject unchanged.
		for (Principal principal : principals) {
			subject.getPrincipals().add(principal);
		}

		commitIsSuccessful = true;
		return true;
	}

	private void addSapBillingCustomerAsARole(Group proprietaryJbossGroup) {
		// create "dummy" role containing the SAP Billing Customer number && prefix
		BillingInfo billingInfo = user.getBillingInfo();
		// Users without billing info get no billing role, so resolveSapBillingCustomerFrom returns
		// null for them.
		if(billingInfo != null) {
			if(debug) {
				debug("Adding billingInfoId: "+ billingInfo.getBillingId());
			}
			RolePrincipal sapBillingCustomerKludgeRole = new RolePrincipal(sapBillingCustomerPrefix+ billingInfo.getBillingId());
			proprietaryJbossGroup.addMember(sapBillingCustomerKludgeRole);
		}
	}

	/**
	 * This method is called if the LoginContext's overall authentication
	 * failed.
	 * 
	 * If this LoginModule's own authentication attempt succeeded, then
	 * this method cleans up any state that was originally saved.
	 */
	public boolean abort() {
		// clean out state
		if (loginIsSuccessful == false) {
			// Returning false tells the LoginContext to ignore this module's outcome.
			return false;
		} else {
			if (commitIsSuccessful == false) {
				// login succeeded but commit did not, only reset the login state
				loginIsSuccessful = false;
			} else {
				// login succeeded but overall authentication failed
				// need to free up resources reserved in both login and commit steps
				removePrincipalsFromSubject();
				commitIsSuccessful = false;
				loginIsSuccessful = false;
			}
		}
		return true;
	}

	/**
	 * Logout the user.
	 */
	public boolean logout() {
		removePrincipalsFromSubject();
		commitIsSuccessful = false;
		loginIsSuccessful = false;
		return true;
	}

	private void removePrincipalsFromSubject() {

		// Removal is by class, so every RolePrincipal, UserPrincipal and MyGroup (the Roles group)
		// on the subject goes, including those added by other modules.
		Set rolesSet = subject.getPrincipals(RolePrincipal.class);
		Set groupSet = subject.getPrincipals(MyGroup.class);

		Set userSet = subject.getPrincipals(UserPrincipal.class);

		if (debug)
			debug("removePrincipalsFromSubject");
		// Runs once per UserPrincipal. If the subject holds none, the role principals are also
		// left in place.
		for (int i = 0; i < userSet.size(); i++) {
			subject.getPrincipals().removeAll(rolesSet);
			subject.getPrincipals().removeAll(groupSet);
			subject.getPrincipals().removeAll(userSet);

		}
	}

	//==========================================================
	// FRAMEWORK

	/**
	 * Get the SAP billing customer number from the Roles group of the subject.
	 */
	public static String resolveSapBillingCustomerFrom(Subject subject) {
		String returnValue = null;
		// If several "Roles" groups are present, the last one iterated decides the result.
		for (Principal p : subject.getPrincipals()) {
			if ((p instanceof Group) && (p.getName().equals(JBOSS_PROPRIETARY_ROLES_GROUP))) {
				Group roles = (Group) p;
				returnValue = getSapBillingCustomer(roles);
			}
		}
		return returnValue;
	}

	private static String getSapBillingCustomer(Group roles) {
		String returnValue = null;
		Enumeration<? extends Principal> members = roles.members();
		while(members.hasMoreElements()) {
			// Every member of the group must be a RolePrincipal. Any other type throws
			// ClassCastException.
			RolePrincipal role = (RolePrincipal)members.nextElement();
			// The last matching member wins. With no match the result stays null.
			if(role.getName().startsWith(sapBillingCustomerPrefix)) {
				returnValue = role.getName().substring(sapBillingCustomerPrefix.length());
			}
		}
		return returnValue;
	}

	private void debug(String message) {
		System.out.println(message);
	}

	public User getUser() {
		return user;
	}
	
	/**
	 * Reads the current request through JACC. Any failure, including no request being available,
	 * yields a null address rather than failing the login.
	 */
	private String getIpAdressFromHttpServletRequest() {
		try{
			HttpServletRequest request = 
				(HttpServletRequest) PolicyContext.getContext("javax.servlet.http.HttpServletRequest");
			return request.getRemoteAddr();
		}
		catch (Exception e) {
			return null;
		}
	}	

	@Override
	public boolean login() throws LoginException {
		
		if (debug) {
			debug(this.getClass().getName() + ".login() starting...");
		}
		
		// Reset first, so a login that throws leaves this false for commit and abort.
		loginIsSuccessful = false;

		if (callbackHandler == null) {
			throw new LoginException("Error: CallbackHandler is Null");
		}

		Callback callbacks[] = new Callback[NUM_CALLBACKS];

		callbacks[USERNAME_CALLBACK_INDEX] = new NameCallback("Username");
		callbacks[PASSWORD_CALLBACK_INDEX] = new PasswordCallback("Password:", false);

		try {
			// A handler that cannot fill either callback throws UnsupportedCallbackException,
			// which is turned into a LoginException below.
			callbackHandler.handle(callbacks);

			this.username = ((NameCallback) callbacks[USERNAME_CALLBACK_INDEX]).getName();
			char[] password = ((PasswordCallback) callbacks[PASSWORD_CALLBACK_INDEX]).getPassword();
			String ipAddress = getIpAdressFromHttpServletRequest();
			
			if (debug){
				debug("Perform authentication for user: " + this.username + " ip address=" + ipAddress);
			}

			// perform authentication
			loginIsSuccessful = performAuthentication(username, password, ipAddress);

			if (debug) {
				debug("Login succesful: " + loginIsSuccessful);
			}

			return loginIsSuccessful;

		} catch (IOException ioex) {
			throw new LoginException("Cannot login user! Authentication failed \n\n" + ioex.getMessage());
		} catch (UnsupportedCallbackException ce) {
			throw new LoginException("Unsupported callback ! \n\n" + ce.getMessage());
		}

	}

	private boolean performAuthentication(String username, char[] password, String userIpAddress)
			throws LoginException {

		// override
		System.setProperty(UserManagementServiceFactory.SERVER_URL_PROPERTY, umsServerUrl);

		BasicUmsService service = getService();

		try {
			user = authenticate(service, username, password, userIpAddress);
			return true;
		} catch (Exception ex) {
			if (debug) {
				ex.printStackTrace();
			}
			// Every failure, including a rejected password, becomes a LoginException that keeps
			// only the message.
			throw new LoginException(ex.getMessage());
		}
	}

	/**
	 * Package-private, so a subclass in this package can supply another client.
	 */
	BasicUmsService getService() {
		return UserManagementServiceFactory.getWebServiceClient();
	}

	/**
	 * Authenticate & fetch the {@link User} from the UMS.
	 * 
	 * @param username
	 * @param password
	 * @throws Exception
	 *             any exception is reason for login failure
	 */
	User authenticate(BasicUmsService service, String username, char[] password, String userIpAddress) throws Exception {

		assertNotNull(username, "username was null");
		assertNotNull(password, "password was null");
		assertNotNull(belmenoApplicationName, "belmenoApplicationName was null");
		
		// The char[] password is turned into a String because the service signature takes one.
		return service.authenticate(username, new String(password), belmenoApplicationName, userIpAddress);
	}

	private void assertNotNull(Object o, String message) throws LoginException {
		if (o == null) {
			throw new LoginException(message);
		}
	}
}
