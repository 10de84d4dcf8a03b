/*
 * Tests CustomerAccount on its own, handing it the collaborators it asks for: a billing system
 * finder given as a lambda and a UserFinder given as an anonymous class. Each test method gets a
 * new unsaved account.
 */
package com.belmeno.sp.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmeno.sp.usermanagement.search.UserFinder;
import com.belmeno.sp.usermanagement.search.UserSearchAttribute;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

public class CustomerAccountTest {

    private final CustomerAccount account = new CustomerAccount();

    @Test
    public void ownedApplicationsAreFoundAndRemovedByApplication() {
        Application application = new Application();
        CustomerOwner owner = new CustomerOwner();
        account.addOwnedApplication(new OwnedApplication(application, owner));
        // A second pair with its own unsaved application, so removal below must pick by
        // application and leave this one.
        account.addOwnedApplication(new OwnedApplication(new Application(), new CustomerOwner()));
        assertSame(owner, account.findCustomerOwnerOf(application));
        assertTrue(account.getApplications().contains(application));
        // Removes the pair whose application is the one given; the count drops from 2 to 1.
        account.removeOwnedApplication(application);
        assertFalse(account.hasApplication(application));
        assertNull(account.findOwnedApplicationOf(application));
        assertEquals(1, account.getOwnedApplications().size());
    }

    @Test
    public void addGroupIgnoresNullAndDuplicates() {
        Group group = new Group();
        account.addGroup(group);
        // The repeat and the null are both dropped, leaving exactly one group.
        account.addGroup(group);
        account.addGroup(null);
        assertEquals(Collections.singleton(group), account.getGroups());
    }

    @Test
    public void clearDependentDataUnbindsFromTheFoundBillingSystems() {
        final BillingSystem system = new BillingSystem();
        account.setExternalIdIn(system, "x");
        account.addBillingInfo(new BillingInfo());
        account.addGroup(new Group());
        account.setDefaultGroup(new Group());
        account.addOwnedApplication(new OwnedApplication(new Application(), new CustomerOwner()));
        // clearDependentData learns from this finder which systems hold the account and unbinds it
        // there, here from the one system bound above.
        account.setBillingSystemFinder(customerAccount -> Arrays.asList(system));
        // One call empties billing infos, groups, the default group and owned applications, and
        // removes the binding in the found system.
        account.clearDependentData();
        assertFalse(system.contains(account));
        assertTrue(account.getBillingIds().isEmpty());
        assertTrue(account.getGroups().isEmpty());
        assertNull(account.getDefaultGroup());
        assertTrue(account.getOwnedApplications().isEmpty());
    }

    @Test
    public void fetchUsersDropsDuplicatesInTheFindersOrder() {
        final User joe = new User();
        final User ann = new User();
        account.setUserFinder(new UserFinder() {
            public Collection<User> findUsersOf(CustomerAccount customerAccount) {
                // joe comes back twice; fetchUsers keeps each first occurrence in the finder's
                // order, giving [joe, ann].
                return Arrays.asList(joe, ann, joe);
            }

            public Collection<User> findByAttribute(UserSearchAttribute criteria) {
                // fetchUsers is expected to use only findUsersOf; a call here would fail the test.
                throw new UnsupportedOperationException();
            }
        });
        assertEquals(Arrays.asList(joe, ann), account.fetchUsers());
    }
}
