/*
 * Stand-in for the UMS server, the sign-in service that this client talks to and that can't be
 * had here. It serves BasicUmsService over SOAP with XFire's own HTTP server, from the users in
 * stubs/ums-users.properties, and only the members that this project calls.
 */
package com.belmeno.sp.usermanagement.client;

import com.belmeno.sp.usermanagement.BillingInfo;
import com.belmeno.sp.usermanagement.CustomerAccount;
import com.belmeno.sp.usermanagement.Role;
import com.belmeno.sp.usermanagement.User;
import com.belmeno.sp.usermanagement.UserManagementException;
import com.belmeno.sp.usermanagement.parameters.Parameters;
import com.belmeno.sp.usermanagement.search.UserSearchAttribute;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.server.http.XFireHttpServer;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;

/**
 * Serves user lookups from a properties file read once when start builds the bean, by a path
 * relative to the working directory. Its keys are "<name>.password", "<name>.roles.<application>"
 * (comma-separated role names, each trimmed), "<name>.billingId", and "<name>.<property>" for each
 * String property of User that has both a getter and a setter, found by bean introspection.
 * authenticate checks for an unknown user, then a wrong password, then no roles in the
 * application, throwing a UserManagementException for the first that fails. findUsersByAttribute
 * compares one such property across every user that has a password key. Every other member of the
 * interface throws UnsupportedOperationException in this stub.
 */
public class UmsStandIn implements BasicUmsService {

	public static final String USERS_FILE = "stubs/ums-users.properties";

	private final Properties users = new Properties();

	public UmsStandIn() throws IOException {
		FileInputStream in = new FileInputStream(USERS_FILE);
		try {
			users.load(in);
		}
		finally {
			in.close();
		}
	}

	/**
	 * Arguments: the port, 8191 when none is given.
	 */
	public static void main(String... args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8191;
		start(port);
		System.out.println("UMS stand-in at http://localhost:" + port + "/BasicUmsService");
	}

	public static XFireHttpServer start(int port) throws Exception {
		XFire xfire = XFireFactory.newInstance().getXFire();
		Service service = new ObjectServiceFactory(xfire.getTransportManager()).create(BasicUmsService.class);
		service.setInvoker(new BeanInvoker(new UmsStandIn()));
		xfire.getServiceRegistry().register(service);
		XFireHttpServer server = new XFireHttpServer(xfire);
		server.setPort(port);
		server.start();
		return server;
	}

	public User authenticate(String userName, String password, String belmenoSpApplication) throws UserManagementException {
		String knownPassword = users.getProperty(userName + ".password");
		if (knownPassword == null) {
			throw new UserManagementException(UserManagementException.NO_SUCH_USERNAME, "No such user: " + userName);
		}
		if (!knownPassword.equals(password)) {
			throw new UserManagementException(UserManagementException.INVALID_PASSWORD, "Invalid password for " + userName);
		}
		String roles = users.getProperty(userName + ".roles." + belmenoSpApplication);
		if (roles == null) {
			throw new UserManagementException(UserManagementException.USER_HAS_NO_ROLE_IN_APPLICATION,
					userName + " has no role in " + belmenoSpApplication);
		}
		User user = userNamed(userName);
		for (String roleName : roles.split(",")) {
			Role role = new Role();
			role.setName(roleName.trim());
			user.addRole(role);
		}
		String billingId = users.getProperty(userName + ".billingId");
		if (billingId != null) {
			BillingInfo billingInfo = new BillingInfo();
			billingInfo.setBillingId(billingId);
			user.setBillingInfo(billingInfo);
		}
		return user;
	}

	public User authenticate(String userName, String password, String belmenoSpApplication, String userIpAddress) throws UserManagementException {
		return authenticate(userName, password, belmenoSpApplication);
	}

	public Collection<User> findUsersByAttribute(UserSearchAttribute customAttribute, User userToAuthenticate) throws UserManagementException {
		PropertyDescriptor field = stringFieldOfUser(customAttribute.getName());
		if (field == null) {
			throw new UserManagementException(UserManagementException.NO_SUCH_SEARCH_ATTRIBUTE,
					"No such search attribute: " + customAttribute.getName());
		}
		Collection<User> found = new ArrayList<User>();
		for (String key : users.stringPropertyNames()) {
			if (key.endsWith(".password")) {
				User user = userNamed(key.substring(0, key.length() - ".password".length()));
				if (customAttribute.getValue().equals(invoke(field.getReadMethod(), user))) {
					found.add(user);
				}
			}
		}
		return found;
	}

	/**
	 * A User with the name and the String fields that the users file gives it.
	 */
	private User userNamed(String userName) {
		User user = new User();
		for (PropertyDescriptor field : stringFieldsOfUser()) {
			String value = users.getProperty(userName + "." + field.getName());
			if (value != null) {
				invoke(field.getWriteMethod(), user, value);
			}
		}
		user.setUserName(userName);
		return user;
	}

	private static PropertyDescriptor stringFieldOfUser(String name) {
		for (PropertyDescriptor field : stringFieldsOfUser()) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private static Collection<PropertyDescriptor> stringFieldsOfUser() {
		Collection<PropertyDescriptor> fields = new ArrayList<PropertyDescriptor>();
		try {
			for (PropertyDescriptor field : Introspector.getBeanInfo(User.class).getPropertyDescriptors()) {
				if (field.getPropertyType() == String.class && field.getReadMethod() != null && field.getWriteMethod() != null) {
					fields.add(field);
				}
			}
		}
		catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
		return fields;
	}

	private static Object invoke(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void authenticateUser(String spUsername, String spPassword) {
		throw new UnsupportedOperationException();
	}

	public User authorize(String p0, String p1) {
		throw new UnsupportedOperationException();
	}

	public User authorize(String p0, String p1, String p2) {
		throw new UnsupportedOperationException();
	}

	public Collection<User> findUsersOfSameCustomerAccountAs(User user) {
		throw new UnsupportedOperationException();
	}

	public Collection<User> findUsersOfSameBranchOfGroupTreeAs(User user) {
		throw new UnsupportedOperationException();
	}

	public CustomerAccount findCustomerAccountOf(User user) {
		throw new UnsupportedOperationException();
	}

	public CustomerAccount findCustomerAccountOf(BillingInfo billingInfo, User user) {
		throw new UnsupportedOperationException();
	}

	public Collection<CustomerAccount> findCustomerAccountsByApplication(String belmenoSpApplicationName) {
		throw new UnsupportedOperationException();
	}

	public CustomerAccount getCustomerAccountById(Long customerAccountPrimaryId, boolean fetchAllUserAccounts) {
		throw new UnsupportedOperationException();
	}

	public Parameters findUserParameters(User user) {
		throw new UnsupportedOperationException();
	}

	public Parameters findCustomerAccountParameters(long customerAccountId, String applicationName) {
		throw new UnsupportedOperationException();
	}
}
