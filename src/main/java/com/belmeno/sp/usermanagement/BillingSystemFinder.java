package com.belmeno.sp.usermanagement;

import java.util.Collection;

/**
 * Defines how to find {@link BillingSystem}s of 
 * certain objects in the user management system.
 */
public interface BillingSystemFinder {
    
    /**
     * Finds all billing systems that the CustomerAccount is associated with.
     * 
     * @param customerAccount the customer account whose billing systems
     * are looked up.
     * @return a collection of billing system objects.
     */
    Collection<BillingSystem> findBillingSystemsOf(CustomerAccount customerAccount);
}
