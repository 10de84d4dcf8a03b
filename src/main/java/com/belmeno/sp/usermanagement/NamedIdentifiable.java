/*
 * Contract for entities that expose an id, a persistence check and a name.
 */
package com.belmeno.sp.usermanagement;

public interface NamedIdentifiable {
    long getId();

    void setId(long id);

    boolean hasBeenPersisted();

    String getName();
    void setName(String name);
}
