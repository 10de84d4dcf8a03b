/*
 * Base for persistent entities: an id of -1 marks an unsaved object, and equality, hashing and
 * display text depend on whether the object has been saved.
 */
package com.belmeno.sp.usermanagement;

import java.io.Serializable;
import java.text.MessageFormat;

public class Identifiable implements Serializable {
	protected Long id = -1L;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Identifiable))
			return false;
		if (!obj.getClass().equals(this.getClass()))
			return false;

		Identifiable other = (Identifiable) obj;
		// Two saved objects of exactly the same class are equal when their ids match; in every
		// other case only identity counts.
		if (hasBeenPersisted() && other.hasBeenPersisted()) {
			return this.id.equals(other.id);
		}
		else {
			return super.equals(other);
		}
	}

	public int hashCode() {
		// A constant per class keeps the hash stable when an id is assigned on save; all instances
		// of a class therefore share one hash bucket.
		return getClass().getName().hashCode();
	}

	public String toString() {
		String identifier;
		if (hasBeenPersisted()) {
			identifier = MessageFormat.format(" with id \"{0}\"", getId());
		}
		else {
			identifier = " (not persisted)";
		}

		StringBuilder name = new StringBuilder(getClass().getName());
		if (this instanceof NamedIdentifiable) {
			NamedIdentifiable namedIdentifiable = (NamedIdentifiable) this;
			name.append(" \"").append(namedIdentifiable.getName()).append("\" ");
		}
		name.append(identifier);
		return name.toString();
	}

	public boolean hasBeenPersisted() {
		// Zero is a valid saved id; only a negative or null id means unsaved.
		return id != null && id > -1;
	}


    /**
     * Standard implementation of toString, so that the subclasses can use that if no 
     * other functionality is needed.
     */
    protected String toStringWithNameAndId(Long id, String name) {
        String idString;
        if (hasBeenPersisted()) {
            // Shows the id argument but checks this object's own id for persistence. MessageFormat
            // groups digits, so 1234 shows as 1,234 in many locales.
            idString = MessageFormat.format("(id=={0})", id);
        }
        else {
            idString = "(not persisted)";
        }
        return MessageFormat.format("{0} \"{1}\" {2}", getClass().getSimpleName(), name, idString);
    }
}
