/*
 * Runs the billing API on one account in an order that matters, printing after each step. The
 * account is bound in sap before billing info is added there, because addBillingInfoWithReplace
 * refuses an account the system has no external id for. The CRM binding is printed only after
 * being overwritten from SAP's.
 */
package com.belmeno.sp.usermanagement.example;

import com.belmeno.sp.usermanagement.Application;
import com.belmeno.sp.usermanagement.BillingInfo;
import com.belmeno.sp.usermanagement.BillingSystem;
import com.belmeno.sp.usermanagement.CustomerAccount;
import com.belmeno.sp.usermanagement.CustomerOwner;
import com.belmeno.sp.usermanagement.OwnedApplication;

/**
 * Binds a customer account to two billing systems, gives it a billing info and an owned
 * application, and prints what each step gives.
 */
public class BillingExample {

	public static void main(String... args) {
		CustomerAccount account = new CustomerAccount(1, "C-1", "Example Ltd", "pool-1", null, null);
		BillingSystem sap = new BillingSystem();
		sap.setName("SAP");
		BillingSystem crm = new BillingSystem();
		crm.setName("CRM");

		account.setExternalIdIn(sap, "sap-100");
		account.setExternalIdIn(crm, "crm-200");
		System.out.println("External ids: SAP " + account.getExternalIdIn(sap) + ", CRM " + account.getExternalIdIn(crm));

		// Copies sap's external id for the account into crm, so this prints sap-100 in place of
		// crm-200.
		crm.updateBindingOf(account, sap);
		System.out.println("CRM after updateBindingOf from SAP: " + crm.getExternalIdOf(account));

		BillingInfo info = new BillingInfo();
		info.setBillingId("12345");
		sap.addBillingInfoWithReplace(account, info);
		// getBillingInfo looks up by billing id, not by entity id, and throws
		// IllegalArgumentException for an id the system doesn't hold.
		System.out.println("Billing info 12345 in SAP: " + sap.getBillingInfo("12345") + ", held by the account: " + account.getBillingIds().contains(info));

		Application application = new Application();
		CustomerOwner owner = new CustomerOwner();
		account.addOwnedApplication(new OwnedApplication(application, owner));
		// findCustomerOwnerOf matches by application, so it returns the owner paired with that
		// application above.
		System.out.println("Owns the application: " + account.hasApplication(application) + ", its owner: " + account.findCustomerOwnerOf(application));
	}
}
