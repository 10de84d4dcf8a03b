package com.belmeno.sp.usermanagement;

/**
 * The billing id of a customer in a {@link BillingSystem}. Equality is Identifiable's, so
 * BillingSystem.addBillingInfoWithReplace drops the old persisted copy.
 */
public class BillingInfo extends Identifiable {

	private String billingId;

	public String getBillingId() {
		return billingId;
	}

	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}

}
