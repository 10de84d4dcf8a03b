/*
 * Runs JbossWebServiceLoginModule through a real LoginContext against the UMS server that
 * RunningUms starts, with a configuration and callback handler built in code, so no JAAS file is
 * needed. One test checks what login puts on the subject and what logout takes off; the other
 * checks the LoginException messages for a wrong password and a missing application option.
 */
package com.belmeno.sp.usermanagement.client.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belmeno.sp.usermanagement.client.RunningUms;

import java.security.Principal;
import java.security.acl.Group;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.Test;

public class JbossWebServiceLoginModuleTest {

	@Test
	public void loginPutsTheUserAndItsRolesOnTheSubjectAndLogoutTakesThemOff() throws Exception {
		LoginContext context = loginContext("secret", "ir");
		context.login();
		Subject subject = context.getSubject();
		assertEquals(1, subject.getPrincipals(UserPrincipal.class).size());
		// Login adds a MyGroup whose members are the roles; the billing id travels as a role named
		// sapBillingCustomer- followed by the id.
		Group roles = subject.getPrincipals(MyGroup.class).iterator().next();
		Set<String> roleNames = new HashSet<String>();
		for (Principal role : Collections.list(roles.members())) {
			roleNames.add(role.getName());
		}
		assertEquals(new HashSet<String>(Arrays.asList("reader", "writer", "sapBillingCustomer-12345")), roleNames);
		// resolveSapBillingCustomerFrom strips that prefix, giving 12345, and gives null once the
		// roles are gone.
		assertEquals("12345", JbossWebServiceLoginModule.resolveSapBillingCustomerFrom(subject));
		context.logout();
		// The subject started empty, so after logout nothing the module added is left on it.
		assertTrue(subject.getPrincipals().isEmpty());
		assertNull(JbossWebServiceLoginModule.resolveSapBillingCustomerFrom(subject));
	}

	@Test
	public void loginFailures() throws Exception {
		// The UMS error text, code prefix 401 included, becomes the LoginException message
		// unchanged.
		assertLoginFails(loginContext("wrong", "ir"), "401:Invalid password for joe");
		// Without the application option the module fails with this message.
		assertLoginFails(loginContext("secret", null), "belmenoApplicationName was null");
	}

	private static void assertLoginFails(LoginContext context, String message) {
		try {
			context.login();
			fail();
		}
		catch (LoginException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static LoginContext loginContext(final String password, String application) throws Exception {
		final Map<String, String> options = new HashMap<String, String>();
		options.put("umsServerUrl", RunningUms.url());
		// For null the application option is left out entirely, which the second failure case
		// relies on.
		if (application != null) {
			options.put("application", application);
		}
		Configuration configuration = new Configuration() {
			// Gives the same single REQUIRED entry for any name asked for.
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				return new AppConfigurationEntry[] { new AppConfigurationEntry(JbossWebServiceLoginModule.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		// Assumes the module asks for the name first and the password second, in one call.
		return new LoginContext("ums", new Subject(), callbacks -> {
			((NameCallback) callbacks[0]).setName("joe");
			((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
		}, configuration);
	}
}
