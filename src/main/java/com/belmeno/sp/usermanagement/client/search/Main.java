/*
 * Command-line search that logs in with a username, password and application, then finds users
 * matching one attribute name and value and prints the user and the results. The service and
 * output stream are static and can be swapped through the setters before main runs; otherwise the
 * service comes from the factory's web service client on first use.
 */
package com.belmeno.sp.usermanagement.client.search;

import com.belmeno.sp.usermanagement.User;
import com.belmeno.sp.usermanagement.UserManagementException;
import com.belmeno.sp.usermanagement.UserManagementServiceFactory;
import com.belmeno.sp.usermanagement.client.BasicUmsService;
import com.belmeno.sp.usermanagement.search.UserSearchAttribute;

import java.io.PrintStream;
import java.util.Collection;

public class Main {

	private static BasicUmsService basicUmsService;
	private static PrintStream outStream = System.out;

	/**
	 * Arguments: username, password, application, attribute name, attribute value.
	 */
	public static void main(String... args) throws UserManagementException {
		int index = 0;
		String userName = args[index++];
		String password = args[index++];
		String application = args[index++];
		// The fourth and fifth arguments give the attribute name and value, so fewer than five
		// arguments throw ArrayIndexOutOfBoundsException before any service call.
		UserSearchAttribute attribute = new UserSearchAttribute(args[index++], args[index]);
		User user = getBasicUmsService().authenticate(userName, password, application);

		Collection<User> results = getBasicUmsService().findUsersByAttribute(attribute, user);
		outStream.println("User " + user + " searched for users with attribute " + attribute + ", found: ");
		outStream.println(results.toString());
	}

	public static void setBasicUmsService(BasicUmsService basicUmsService) {
		Main.basicUmsService = basicUmsService;
	}

	public static BasicUmsService getBasicUmsService() {
		if (basicUmsService == null) {
			basicUmsService = UserManagementServiceFactory.getWebServiceClient();
		}
		return basicUmsService;
	}

	public static void setOutStream(PrintStream outStream) {
		Main.outStream = outStream;
	}

}
