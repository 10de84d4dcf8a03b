/*
 * Checks that SerializabilityAssert.assertSerializable passes a serializable object graph and lets
 * NotSerializableException through for one that isn't.
 */
package com.belmeno.sp.usermanagement.test;

import com.belmeno.sp.usermanagement.BillingSystem;
import com.belmeno.sp.usermanagement.CustomerAccount;

import java.io.NotSerializableException;
import java.util.ArrayList;

import org.junit.Test;

public class SerializabilityAssertTest {

    @Test
    public void passesForABillingSystemWithAnExternalId() throws Exception {
        BillingSystem system = new BillingSystem();
        // The binding puts an ExternalIdOfCustomerAccount and its account into the graph, so they
        // must serialize too.
        system.setExternalIdFor(new CustomerAccount(), "x");
        SerializabilityAssert.assertSerializable(system);
    }

    @Test(expected = NotSerializableException.class)
    public void failsForAGraphThatCannotBeSerialized() throws Exception {
        ArrayList<Object> graph = new ArrayList<Object>();
        // A plain Object isn't Serializable, so writing the list fails.
        graph.add(new Object());
        SerializabilityAssert.assertSerializable(graph);
    }
}
