package com.belmeno.sp.usermanagement;

import java.io.Serializable;

/**
 * A customer account with its external id in one {@link BillingSystem}. Entries are equal when
 * their accounts are, so BillingSystem can update an entry's id in place.
 */
public class ExternalIdOfCustomerAccount implements Serializable {

    private CustomerAccount customerAccount;
    private String externalId;

    public ExternalIdOfCustomerAccount(CustomerAccount customerAccount, String externalId) {
        this.customerAccount = customerAccount;
        this.externalId = externalId;
    }

    public CustomerAccount getCustomerAccount() {
        return customerAccount;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public boolean equals(Object obj) {
        return obj instanceof ExternalIdOfCustomerAccount
            && customerAccount.equals(((ExternalIdOfCustomerAccount) obj).customerAccount);
    }

    public int hashCode() {
        return customerAccount.hashCode();
    }
}
