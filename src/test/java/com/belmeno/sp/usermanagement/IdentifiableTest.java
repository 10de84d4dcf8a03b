/*
 * Pins down Identifiable's equality, hash code and toString through Group, Role and User: an
 * object without an id equals only itself, and objects with an id equal others of the same class
 * and id.
 */
package com.belmeno.sp.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdentifiableTest {

    @Test
    public void unsavedObjectsEqualOnlyThemselvesAndPersistedOnesByIdAndClass() {
        Group unsaved = new Group();
        assertNotEquals(unsaved, new Group());
        assertEquals(unsaved, unsaved);
        assertEquals(group(7), group(7));
        assertNotEquals(group(7), group(8));
        Role role = new Role();
        role.setId(7);
        // Same id 7 but a Role, so not equal: the class takes part in equality.
        assertFalse(group(7).equals(role));
        // A new Group and one with id 7 hash alike, so setting the id doesn't change this hash.
        assertEquals(new Group().hashCode(), group(7).hashCode());
    }

    @Test
    public void toStringTellsWhetherPersisted() {
        assertEquals("Group \"staff\" (id==7)", group(7).toString());
        // An id of -1 counts as not persisted, as a fresh object does.
        Group unsaved = group(-1);
        assertEquals("Group \"staff\" (not persisted)", unsaved.toString());
        // A null name prints as the text null inside the quotes.
        assertEquals("User \"null\" (not persisted)", new User().toString());
        Role role = new Role();
        role.setName("admin");
        // Role prints its full class name and two spaces before the parenthesis, unlike Group and
        // User.
        assertEquals("com.belmeno.sp.usermanagement.Role \"admin\"  (not persisted)", role.toString());
    }

    private static Group group(long id) {
        Group group = new Group();
        group.setName("staff");
        group.setId(id);
        return group;
    }
}
