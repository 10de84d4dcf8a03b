package com.belmeno.sp.usermanagement;

import java.util.Set;

/**
 * The common methods for the Roleable objects within the UserManagement
 * framework.
 */
public interface Roleable {
   /**
    * Both User and Group return direct and inherited roles here, not only direct ones.
    */
   public Set<Role> getRoles();

   public boolean hasRole(Role role);

   public void addRole(Role role);
   
   public void removeRole(Role role);

}
