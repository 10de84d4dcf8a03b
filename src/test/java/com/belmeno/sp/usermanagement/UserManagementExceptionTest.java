/*
 * Checks how UserManagementException carries an error code inside its message, and how its fault
 * info and SOAP fault name are set.
 */
package com.belmeno.sp.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class UserManagementExceptionTest {

    @Test
    public void errorCodeIsParsedFromTheMessagePrefix() {
        UserManagementException withCode = new UserManagementException(UserManagementException.NO_SUCH_USERNAME, "joe");
        // Code and text are joined as code:text, here 404:joe, and getErrorCode parses the number
        // back from before the colon.
        assertEquals("404:joe", withCode.getMessage());
        assertEquals(404, withCode.getErrorCode());
        assertNull(withCode.getFaultInfo());
        // No colon, an empty prefix and a non-numeric prefix all give UNDEFINED instead of
        // throwing.
        assertEquals(UserManagementException.UNDEFINED, new UserManagementException("no code", null).getErrorCode());
        assertEquals(UserManagementException.UNDEFINED, new UserManagementException(":x", null).getErrorCode());
        assertEquals(UserManagementException.UNDEFINED, new UserManagementException("abc:x", null).getErrorCode());
    }

    @Test
    public void faultInfoAndName() {
        UserManagementException detail = new UserManagementException(1, "detail");
        // The second constructor argument becomes the fault info, as the same object.
        assertSame(detail, new UserManagementException("outer", detail).getFaultInfo());
        assertEquals("UserManagementFault", UserManagementException.getFaultName().getLocalPart());
    }
}
