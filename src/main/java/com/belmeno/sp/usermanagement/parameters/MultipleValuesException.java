/*
 * Checked exception thrown by Parameters when a key expected to hold one value holds several.
 */
package com.belmeno.sp.usermanagement.parameters;

public class MultipleValuesException extends Exception {

	private static final long serialVersionUID = 1L;

	public MultipleValuesException(String message) {
		super(message);
	}

}
