/*
 * Represents a named group of users with subgroups and roles. Direct roles are kept apart from the
 * union of direct and inherited roles, which is what role checks read. addRole and removeRole
 * change both role sets together.
 */
package com.belmeno.sp.usermanagement;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

public class Group extends Identifiable implements Roleable, NamedIdentifiable {

	protected String name;
	protected Set<Group> subGroups = new HashSet<Group>();
	protected Set<User> members = new HashSet<User>();
	protected Set<Role> directRoles = new HashSet<Role>();
   /**
    * getRoles and hasRole read this set. addRole and removeRole update it together with directRoles.
    */
   protected Set<Role> directAndInheritedRoles = new HashSet<Role>();


	public String getName() {
		return name;
	}

	public void setName(String groupName) {
		name = groupName;
	}


	public Set<Group> getSubGroups() {
		return subGroups;
	}

   public Set<User> getMembers() {
      return members;
   }

   public void setMembers(Set<User> users) {
      this.members = users;
   }

   public Set<Role> getRoles() {
      return directAndInheritedRoles;
   }

   public boolean hasRole(Role role) {
      return getRoles().contains(role);
   }

   public void addRole(Role role) {
      directAndInheritedRoles.add(role);
      directRoles.add(role);
   }

    /**
     * Both fields then refer to the caller's set object, so a later change through either field
     * shows in both.
     */
    public void setRoles(Set<Role> roles) {
        directAndInheritedRoles = roles;
        directRoles = roles;
    }

    /**
     * Example: a persisted group "Admins" with id 5 gives Group "Admins" (id==5); subclasses show
     * their own simple name.
     */
    public String toString() {
        String idString;
        if (hasBeenPersisted()) {
            idString = "id=="+ id;
        }
        else {
            idString = "not persisted";
        }
        String simpleName = getClass().getSimpleName();
        return MessageFormat.format("{0} \"{1}\" ({2})", simpleName, name, idString);
    }

    public boolean contains(User user) {
        return members.contains(user);
    }

    public void setSubGroups(Set<Group> subGroups) {
        this.subGroups = subGroups;
    }

    public void removeRole(Role role) {
        // Roles that are present only as inherited are left alone.
        if(directRoles.contains(role)) {
            directRoles.remove(role);
            directAndInheritedRoles.remove(role);
        }
    }

   
}
