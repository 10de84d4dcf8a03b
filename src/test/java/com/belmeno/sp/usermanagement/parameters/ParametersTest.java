/*
 * Checks Parameters' lookups by key, global and per application, and its toString, on one object
 * filled in the constructor.
 */
package com.belmeno.sp.usermanagement.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

public class ParametersTest {

    private final Parameters parameters = new Parameters();

    public ParametersTest() {
        parameters.setApplicationName("ir");
        // Keys and value sets are parallel vectors matched by position: one gives {a}, two gives
        // {a, b}, none gives the empty set.
        parameters.setParameterKeys(new Vector<String>(Arrays.asList("one", "two", "none")));
        // The TreeSet keeps a before b, which the toString check below depends on.
        parameters.setParameterValues(new Vector<Set<String>>(Arrays.<Set<String>>asList(
                Collections.singleton("a"), new TreeSet<String>(Arrays.asList("a", "b")), new HashSet<String>())));
        parameters.setApplicationParameterKeys(new Vector<String>(Arrays.asList("color")));
        parameters.setApplicationParameterValues(new Vector<Set<String>>(Arrays.<Set<String>>asList(Collections.singleton("red"))));
    }

    @Test
    public void singleValueLookups() throws MultipleValuesException {
        assertEquals("a", parameters.getSingleValueParameter("one"));
        // An empty value set and an unknown key both give null, not an exception.
        assertNull(parameters.getSingleValueParameter("none"));
        assertNull(parameters.getSingleValueParameter("missing"));
        assertEquals("red", parameters.getSingleValueApplicationParameter("color"));
        // Application keys are separate from global ones, so one isn't found there.
        assertNull(parameters.getApplicationParameter("one"));
        assertEquals(2, parameters.getParameter("two").size());
    }

    @Test(expected = MultipleValuesException.class)
    public void singleValueLookupOfSeveralValuesThrows() throws MultipleValuesException {
        // Two values under one key make a single-value lookup throw MultipleValuesException.
        parameters.getSingleValueParameter("two");
    }

    @Test
    public void toStringListsGlobalAndApplicationValues() {
        // Entries print in key order, the global map first, then the application name with its map
        // on a new line.
        assertEquals("class com.belmeno.sp.usermanagement.parameters.Parameters [global: {one=[a],two=[a, b],none=[]}\n"
                + "ir: {color=[red]}]", parameters.toString());
        // With nothing set, both maps print empty and the application name prints as null.
        assertEquals("class com.belmeno.sp.usermanagement.parameters.Parameters [global: {}\nnull: {}]", new Parameters().toString());
    }
}
