package com.belmeno.sp.usermanagement.client;

import java.net.ServerSocket;

/**
 * Starts the UMS stand-in once for the tests, on a free port.
 */
public class RunningUms {

	private static String url;

	/**
	 * @return the address of the running stand-in's BasicUmsService.
	 */
	public static synchronized String url() throws Exception {
		if (url == null) {
			ServerSocket socket = new ServerSocket(0);
			int port = socket.getLocalPort();
			socket.close();
			UmsStandIn.start(port);
			url = "http://localhost:" + port + "/BasicUmsService";
		}
		return url;
	}
}
