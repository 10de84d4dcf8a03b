package com.belmeno.sp.usermanagement;

import javax.xml.namespace.QName;

import org.codehaus.xfire.fault.FaultInfoException;

/**
 * Error codes travel as a prefix of the message, e.g. "404:No such user", and getErrorCode parses
 * them back.
 */
public class UserManagementException extends FaultInfoException {

    /**
     * Default error code.
     */
    public static final int UNDEFINED = -1;
    
    public static final int NO_SUCH_USERNAME = 404;
    public static final int CUSTOMER_HAS_NO_APPLICATION = 403;
    public static final int USER_HAS_NO_ROLE_IN_APPLICATION = 405;
    public static final int INVALID_PASSWORD = 401;
    public static final int ACCOUNT_LOCKED = 421;
    public static final int ACCOUNT_INACTIVE = 422;
    public static final int ACCESS_FROM_IP_NOT_ALLOWED = 423;
    public static final int NO_SUCH_SEARCH_ATTRIBUTE = 310;
	public static final int NO_SUCH_APPLICATION = 311;
	
    private UserManagementException faultDetail;
    
    public UserManagementException(Throwable cause, String message, UserManagementException faultDetail) {
        super(message, cause);
        this.faultDetail = faultDetail;        
    }

    public UserManagementException(String message, UserManagementException faultDetail) {
        super(message);
        this.faultDetail = faultDetail;
    }

    /**
     * Constructor that allows passing an error code for the exception.
     * The code is prefixed to the message, separated by a colon.
     * 
     * @param errorCode the code for the exception that clients may understand.
     * @param message the given message is used to construct the actual error
     * message.
     */
    public UserManagementException(int errorCode, String message) {
        // faultDetail stays null here, so getFaultInfo returns null for exceptions built with an
        // error code.
        super(errorCode +":"+ message);
    }
    
    public UserManagementException getFaultInfo() {
        return faultDetail;
    }    
    
    public static QName getFaultName() {
        // A new QName is created on each call.
        return new QName("http://www.webservicex.net", "UserManagementFault");
    }

    /**
     * A custom error code specific to the UMS application.
     * Has nothing to do with any protocol error codes such as
     * HTTP error.
     * 
     * @return the error code parsed from the start of the message, or
     * {@link #UNDEFINED} if there is none.
     */
    public int getErrorCode() {
        int index = super.getMessage().indexOf(':');
        // Rules out both a missing colon and an empty prefix. For example, ":x" and "no code" both
        // give UNDEFINED.
        if (index < 1) {
            return UNDEFINED;
        }
        String errorString = super.getMessage().substring(0, index);
        int errorCode = UNDEFINED;
        try {
            // A non-numeric prefix such as "abc:x" leaves UNDEFINED.
            errorCode = Integer.parseInt(errorString);
        }
        catch (NumberFormatException e) {
            //ignore
        }
        return errorCode;
    }
}
