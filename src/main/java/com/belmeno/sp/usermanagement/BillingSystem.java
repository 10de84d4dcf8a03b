/*
 * Models a billing system as two sets: the billing infos it holds, and entries that pair a
 * customer account with its external id in this system. Bindings are written through
 * setExternalIdFor, which either updates an existing equal entry or adds a new one. They are read
 * back by scanning the entries for the account, and updateBindingOf copies one account's binding
 * from another system. Billing infos are added directly or, through addBillingInfoWithReplace,
 * swapped into both this system and the account at once, and are looked up by billing id.
 */
package com.belmeno.sp.usermanagement;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BillingSystem extends Identifiable implements NamedIdentifiable {
    
    private String name;
    
    private Set<BillingInfo> billingInfos = new HashSet<BillingInfo>();
    /**
     * Lookups by account are linear scans over this set that compare each entry's customer account
     * with equals.
     */
    private Set<ExternalIdOfCustomerAccount> customerAccounts = new HashSet<ExternalIdOfCustomerAccount>();


    public String getName() {
        return name;
    }
        
    
    public void setName(String name) {
        this.name = name;
    }
    
    public Set<BillingInfo> getBillingInfos() {
        return billingInfos;
    }
    
    public void setBillingInfos(Set<BillingInfo> billingInfos) {
        this.billingInfos = billingInfos;
    }
    
    public Set<ExternalIdOfCustomerAccount> getCustomerAccounts() {
        return customerAccounts;
    }

    public void setCustomerAccounts(Set<ExternalIdOfCustomerAccount> customerAccounts) {
        this.customerAccounts = customerAccounts;
    }
    
    public void setExternalIdFor(CustomerAccount account, String externalId) {
        final ExternalIdOfCustomerAccount accountWithId = new ExternalIdOfCustomerAccount(account, externalId);
        addWithReplace(accountWithId);
    }

    /**
     * contains relies on ExternalIdOfCustomerAccount.equals. On a match, the new external id is
     * copied onto every stored entry equal to the argument, so the stored objects are kept and
     * only their ids change; otherwise the argument itself is added.
     */
    private void addWithReplace(ExternalIdOfCustomerAccount accountWithId) {
        if (customerAccounts.contains(accountWithId)) {
            for (ExternalIdOfCustomerAccount next : customerAccounts) {
                if (next.equals(accountWithId)) {
                    next.setExternalId(accountWithId.getExternalId());
                }
            }
        }
        else {
            customerAccounts.add(accountWithId);
        }
    }
    
    /**
     * Removes only the first entry whose account equals the argument, then stops. The iterator's
     * remove avoids the ConcurrentModificationException that removing from the set inside the loop
     * would raise. An unbound account leaves the set unchanged.
     */
    public void remove(CustomerAccount customerAccount) {
        Iterator<ExternalIdOfCustomerAccount> iterator = customerAccounts.iterator();
        while (iterator.hasNext()) {
            final ExternalIdOfCustomerAccount next = iterator.next();
            if (next.getCustomerAccount().equals(customerAccount)) {
                iterator.remove();
                return;
            }
        }
    }

    public void addBillingInfo(BillingInfo info) {
        billingInfos.add(info);
    }

    public String getExternalIdOf(CustomerAccount customerAccount) {
        for (ExternalIdOfCustomerAccount entry : customerAccounts) {
            if (entry.getCustomerAccount().equals(customerAccount)) {
                return entry.getExternalId();
            }
        }
        // Returns null both when the account is unbound and when its entry holds a null id;
        // contains tells the two apart.
        return null;
    }

    public boolean contains(CustomerAccount customerAccount) {
        for (ExternalIdOfCustomerAccount account : customerAccounts) {
            if (account.getCustomerAccount().equals(customerAccount)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(BillingInfo info) {
        return billingInfos.contains(info);
    }

    /**
     * Makes sure the customer account has the same external id in this
     * billing system as in the given source billing system, or removes it
     * if the source does not contain the account.
     */
    public void updateBindingOf(CustomerAccount account, BillingSystem source) {
        // Example: if the source binds the account to "A-7", this system's entry is created or
        // overwritten with "A-7"; if the source lacks the account, any binding here is dropped.
        if (source.contains(account)) {
            setExternalIdFor(account, source.getExternalIdOf(account));
        }
        else {
            remove(account);
        }
    }
    
    public void addBillingInfoWithReplace(CustomerAccount account, BillingInfo newValue) {
        if (!contains(account)) {
            throw new IllegalArgumentException("Cannot add " + newValue +" to "+ account +", because "+ this + " does not contain "+ account);
        }
        //remove old and persisted billing info always
        if (account.getBillingIds().contains(newValue)) {
            account.getBillingIds().remove(newValue);
        }
        if (billingInfos.contains(newValue)) {
            billingInfos.remove(newValue);
        }
        account.addBillingInfo(newValue);
        this.addBillingInfo(newValue);
    }
    
    /**
     * Fetches the BillingInfo with the given id.
     * Throws an IllegalArgumentException if none is found.
     */
    public BillingInfo getBillingInfo(String billingId) {
        // Linear scan over all infos; a billingId that matches none, including null, ends in the
        // exception below.
        for (BillingInfo info : billingInfos) {
            if (info.getBillingId().equals(billingId)) {
                return info;
            }
        }
        throw new IllegalArgumentException(billingId + " not found in "+ this);
    }

}
