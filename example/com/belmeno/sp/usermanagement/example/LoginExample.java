/*
 * Plays the JAAS host: a LoginContext drives the configured module through login and logout, and
 * an anonymous CallbackHandler answers the module's name and password requests from the
 * command-line arguments. Printing the same subject before and after logout shows what the module
 * added and then removed, with the members of any Group principal listed under it.
 */
package com.belmeno.sp.usermanagement.example;

import com.belmeno.sp.usermanagement.client.jaas.JbossWebServiceLoginModule;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Does the host's part for JbossWebServiceLoginModule, as JBoss would: logs in through the entry
 * "ums" of the JAAS config (example/jaas.config), prints the subject's principals and billing
 * customer, then logs out.
 */
public class LoginExample {

	/**
	 * Arguments: username, password.
	 */
	public static void main(final String... args) throws LoginException {
		// The constructor reads the ums entry from the JAAS configuration the JVM is given; the
		// handler runs only later, inside login.
		LoginContext context = new LoginContext("ums", new CallbackHandler() {
			public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
				for (Callback callback : callbacks) {
					// args are read only when the module asks, so too few arguments fail during
					// login, not at startup.
					if (callback instanceof NameCallback) {
						((NameCallback) callback).setName(args[0]);
					}
					else if (callback instanceof PasswordCallback) {
						((PasswordCallback) callback).setPassword(args[1].toCharArray());
					}
					else {
						// Refuses any callback other than name and password instead of leaving it
						// unanswered.
						throw new UnsupportedCallbackException(callback);
					}
				}
			}
		});
		context.login();
		Subject subject = context.getSubject();
		printPrincipals(subject);
		// Read from the principals login put on the subject; in JbossWebServiceLoginModuleTest a
		// user with billing id 12345 gives 12345 here and null after logout.
		System.out.println("Billing customer: " + JbossWebServiceLoginModule.resolveSapBillingCustomerFrom(subject));
		context.logout();
		System.out.println("After logout:");
		// The subject is the same object as before logout, so this shows what logout took off it.
		printPrincipals(subject);
	}

	private static void printPrincipals(Subject subject) {
		for (Principal principal : subject.getPrincipals()) {
			System.out.println("Principal: " + principal.getName());
			if (principal instanceof Group) {
				Enumeration<? extends Principal> members = ((Group) principal).members();
				while (members.hasMoreElements()) {
					System.out.println("  member: " + members.nextElement().getName());
				}
			}
		}
	}
}
