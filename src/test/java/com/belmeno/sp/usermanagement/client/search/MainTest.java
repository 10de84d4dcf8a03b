/*
 * Runs the search client Main end to end against the UMS server that RunningUms starts, capturing
 * what it prints.
 */
package com.belmeno.sp.usermanagement.client.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belmeno.sp.usermanagement.UserManagementException;
import com.belmeno.sp.usermanagement.UserManagementServiceFactory;
import com.belmeno.sp.usermanagement.client.RunningUms;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

	@BeforeClass
	public static void pointAtTheStandIn() throws Exception {
		// Set once before any test, since Main finds the server through this system property.
		System.setProperty(UserManagementServiceFactory.SERVER_URL_PROPERTY, RunningUms.url());
	}

	@Test
	public void printsTheUsersWithTheAttributeValue() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.setOutStream(new PrintStream(out, true));
		// Arguments: username, password, application, attribute name, value.
		Main.main("joe", "secret", "ir", "countryCode", "FI");
		// Both users whose countryCode is FI come back, each printed by User's toString; %n
		// matches the line separator println writes.
		assertEquals(String.format("User User \"joe\" (not persisted) searched for users with attribute countryCode=FI, found: %n"
				+ "[User \"joe\" (not persisted), User \"ann\" (not persisted)]%n"), out.toString());
	}

	@Test
	public void wrongPasswordEndsInInvalidPassword() {
		try {
			// Main doesn't catch the authentication error; it reaches the caller with its
			// INVALID_PASSWORD code.
			Main.main("joe", "wrong", "ir", "countryCode", "FI");
			fail();
		}
		catch (UserManagementException e) {
			assertEquals(UserManagementException.INVALID_PASSWORD, e.getErrorCode());
		}
	}
}
