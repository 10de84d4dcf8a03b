/*
 * Builds an XFire proxy for the BasicUmsService web service and caches one instance, created when
 * the class is first loaded. The server URL comes from the ums.server.url system property. When
 * that property is missing or empty, the same key is read from ums-client.properties.
 */
package com.belmeno.sp.usermanagement;

import com.belmeno.sp.usermanagement.client.BasicUmsService;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public final class UserManagementServiceFactory {

	private static BasicUmsService service;
   public static final String SERVER_URL_PROPERTY = "ums.server.url";

   static {
		// Runs at class initialization; a RuntimeException thrown here surfaces as
		// ExceptionInInitializerError and leaves the class unusable.
		service = getWebServiceClient();
	}

	private UserManagementServiceFactory() {
	}

	static BasicUmsService getUserManagementService() {
		return service;
	}

	/**
	 * Each call builds a new proxy, while getUserManagementService returns the cached one.
	 */
	public static BasicUmsService getWebServiceClient() {
		Service serviceModel = new ObjectServiceFactory().create(BasicUmsService.class);
		XFire xfire = XFireFactory.newInstance().getXFire();
		XFireProxyFactory factory = new XFireProxyFactory(xfire);
   
      String serviceUrl = System.getProperty(SERVER_URL_PROPERTY);
      if(serviceUrl == null || serviceUrl.length() == 0) {
         serviceUrl = loadUrlFromPropertyFile();
      }
      try {
			return (BasicUmsService) factory.create(serviceModel, serviceUrl);
		}
		catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}


   private static String loadUrlFromPropertyFile() {
      Properties props = new Properties();
      // The relative path is resolved against the process working directory, and
      // try-with-resources closes the stream.
      try (FileInputStream in = new FileInputStream("ums-client.properties")) {
         props.load(in);
      }
      catch (IOException e) {
         System.err.println("Error: could not read server url from System property \""+ SERVER_URL_PROPERTY +"\" nor from properties file ( "+ e +").");
         throw new RuntimeException("Error: could not read server url from System property \""+ SERVER_URL_PROPERTY +"\" nor from properties file ( "+ e +").");
      }
      String serviceUrl = props.getProperty(SERVER_URL_PROPERTY);
      // Only an absent key fails here; an empty value in the file is returned as it is.
      if(serviceUrl == null) {
         throw new RuntimeException("Error: properties file ums-client.properties lacks \""+ SERVER_URL_PROPERTY +"\".");
      }
      return serviceUrl;
   }

}
