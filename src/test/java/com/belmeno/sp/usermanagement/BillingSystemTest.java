/*
 * Checks BillingSystem's binding of customer accounts to external ids and its billing infos, on an
 * unsaved account and system that JUnit makes fresh for each test method. Bindings are set from
 * both sides, CustomerAccount.setExternalIdIn and BillingSystem.setExternalIdFor, and read back
 * from both.
 */
package com.belmeno.sp.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class BillingSystemTest {

    private final CustomerAccount account = new CustomerAccount();
    private final BillingSystem system = new BillingSystem();

    @Test
    public void bindsAccountsByExternalId() {
        account.setExternalIdIn(system, "old");
        // Rebinding the same account replaces its id instead of adding an entry, since
        // ExternalIdOfCustomerAccount entries compare by account; hence size 1 below.
        account.setExternalIdIn(system, "new");
        assertEquals("new", system.getExternalIdOf(account));
        assertEquals("new", account.getExternalIdIn(system));
        assertEquals(1, system.getCustomerAccounts().size());
        // Another unsaved account is not equal to the bound one, so its lookup gives null.
        assertNull(system.getExternalIdOf(new CustomerAccount()));
        system.remove(account);
        assertFalse(system.contains(account));
    }

    @Test
    public void updateBindingOfCopiesTheSourceBindingOrRemovesIt() {
        BillingSystem source = new BillingSystem();
        source.setExternalIdFor(account, "from-source");
        system.setExternalIdFor(account, "own");
        system.updateBindingOf(account, source);
        assertEquals("from-source", system.getExternalIdOf(account));
        // This fresh source holds no binding for the account, so the target drops its own binding
        // rather than keeping "own".
        system.updateBindingOf(account, new BillingSystem());
        assertFalse(system.contains(account));
    }

    @Test
    public void addBillingInfoWithReplaceReplacesThePersistedCopy() {
        system.setExternalIdFor(account, "x");
        BillingInfo old = billingInfo(7, "old");
        // Both have entity id 7, so they are equal Identifiables despite different billing ids;
        // adding the second replaces the first in the system and in the account.
        BillingInfo replacement = billingInfo(7, "new");
        system.addBillingInfoWithReplace(account, old);
        system.addBillingInfoWithReplace(account, replacement);
        assertEquals(1, system.getBillingInfos().size());
        // The lookup is by billing id, and "new" returns the replacement object itself.
        assertSame(replacement, system.getBillingInfo("new"));
        assertEquals(Arrays.asList(replacement), Arrays.asList(account.getBillingIds().toArray()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void addBillingInfoWithReplaceRefusesAnUnboundAccount() {
        // The account was never bound in this system, which the method refuses.
        system.addBillingInfoWithReplace(account, billingInfo(1, "a"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void getBillingInfoRefusesAnUnknownId() {
        system.addBillingInfo(billingInfo(1, "a"));
        // Only "a" is held, so asking for "b" throws instead of returning null.
        system.getBillingInfo("b");
    }

    @Test
    public void setBillingIdsMergesIntoTheAccountsSet() {
        account.setBillingIds(Arrays.asList(billingInfo(1, "a")));
        // The second call adds to what the first gave, ids 1 and 2, so the account ends with two
        // infos, not one.
        account.setBillingIds(Arrays.asList(billingInfo(2, "b")));
        assertEquals(2, account.getBillingIds().size());
    }

    private static BillingInfo billingInfo(long id, String billingId) {
        BillingInfo info = new BillingInfo();
        info.setId(id);
        info.setBillingId(billingId);
        return info;
    }
}
