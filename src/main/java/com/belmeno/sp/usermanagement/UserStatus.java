package com.belmeno.sp.usermanagement;

/**
 * Users created with the GUI start ACTIVE through the alias constant below, so they can log in
 * immediately.
 */
public enum UserStatus {
    /**
     * The most common user status. Means that the user is able to log in.
     */
    ACTIVE,
    /**
     * A newly registered user who has not yet confirmed the registration.
     */
    NEWLY_REGISTERED,
    /**
     * For temporary passivity of users.
     */
    PASSIVE,
    /**
     * For temporarily locked users.
     */
    LOCKED;
    
    /**
     * Initial status of users created with the GUI.
     */
    public static final UserStatus INITIAL_STATUS_FOR_USERS_CREATED_WITH_GUI = ACTIVE;

}
