/*
 * Checks that an object serializes by writing it into an in-memory stream and discarding the
 * bytes.
 */
package com.belmeno.sp.usermanagement.test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializabilityAssert {
	public static void assertSerializable(Serializable object) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		// writeObject walks the whole object graph, so a non-serializable field anywhere throws
		// NotSerializableException, which propagates to the caller as the failure.
		out.writeObject(object);
	}
}
