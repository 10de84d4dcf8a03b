/*
 * Holds a user's profile fields, status, billing info and the application the user is logged into,
 * plus two role sets. directRoles holds the roles assigned to the user itself, and
 * directAndInheritedRoles is what getRoles, hasRole and hasRoleWithName read. addRole and
 * removeRole change both sets. setRoles and the persistence setter replace the direct set but only
 * add to the combined one.
 */
package com.belmeno.sp.usermanagement;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

public class User extends Identifiable implements Roleable {

    protected String userName;
    protected String firstName;
    protected String lastName;
    protected String email;
    protected String phoneNumber;
    protected String mobile;
    protected String infoCode;
    protected String countryCode;
    protected String languageCode;

    /**
     * No setter here replaces this set; they only add to it, so roles from earlier calls remain
     * unless removeRole drops them.
     */
    protected Set<Role> directAndInheritedRoles = new HashSet<Role>();
    protected Set<Role> directRoles = new HashSet<Role>();
    
    protected UserStatus userStatus;
    
    protected BillingInfo billingInfo;
    
    private Application loggedInApplication;

    public User() {
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Set<Role> getRoles() {
        return directAndInheritedRoles;
    }

    public boolean hasRole(Role role) {        
        return getRoles().contains(role);
    }

    public void addRole(Role role) {
        directRoles.add(role);
        directAndInheritedRoles.add(role);
    }
    
    /**
     * Removes the role from both sets, so a role that was also inherited disappears from getRoles
     * too.
     */
    public void removeRole(Role role) {
        directRoles.remove(role);
        directAndInheritedRoles.remove(role);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Adds the given roles to the direct and inherited roles and
     * replaces the direct roles with the given roles.
     */
    public void setRoles(Set<Role> roles) {
        // Example: with combined roles {A, B}, a call with {C} gives combined roles {A, B, C} and
        // direct roles {C}. The given set becomes the direct set itself, so the caller's later
        // changes show there.
        directAndInheritedRoles.addAll(roles);
        directRoles = roles;
    }
    
    public boolean hasRoleWithName(String roleName) {
        boolean hasRole = false;
        // Checks every role without stopping at the first match; roleName must not be null because
        // it is the receiver of equals.
        for (Role r : getRoles()) {
            if (roleName.equals(r.getName())) {
                hasRole = true;
            }
        }
        return hasRole;
    }
    
    /**
     * Only called reflectively, for persistence.
     */
    @SuppressWarnings("unused")
    private void setDirectRoles(Set<Role> directRoles) {
        this.directRoles = directRoles;
        // Performs the same merge as setRoles, so loaded direct roles also show through getRoles.
        directAndInheritedRoles.addAll(directRoles);
    }

    public String toString() {
        String idString;
        if (hasBeenPersisted()) {
            idString = "id=="+ id;
        }
        else {
            idString = "not persisted";
        }
        // Example: user name jdoe with id 42 gives User "jdoe" (id==42); the id is joined as text
        // first, so it is not digit-grouped.
        return MessageFormat.format("User \"{0}\" ({1})", userName, idString);
    }

    public Application getLoggedInApplication() {
        return loggedInApplication;
    }

    public void setLoggedInApplication(Application loggedInApplication) {
        this.loggedInApplication = loggedInApplication;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }
    
    public UserStatus getUserStatus() {
        return userStatus;
    }

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo) {
        this.billingInfo = billingInfo;
    }

    
}
