package com.belmeno.sp.usermanagement;

/**
 * Links one application to its customer owner. CustomerAccount keeps a set of these and looks them
 * up by application. Unsaved instances equal only themselves.
 */
public class OwnedApplication extends Identifiable {
	
	private CustomerOwner customerOwner;
	private Application application;

	public OwnedApplication() {
		super();
	}
	
	public OwnedApplication(Application application, CustomerOwner customerOwner) {
		super();
		this.application = application;
		this.customerOwner = customerOwner;
	}

	/**
     * 
     * @return the application that is connected to the CustomerAccount via OwnedApplication. 
     */
	public Application getApplication() {
		return application;
	}
	
	public void setApplication(Application application) {
		this.application = application;
	}

    /**
     * 
     * @return the CustomerOwner that is connected to the CustomerAccount via OwnedApplication.
     */		
	public CustomerOwner getCustomerOwner() {
		return customerOwner;
	}
	
	public void setCustomerOwner(CustomerOwner customerOwner) {
		this.customerOwner = customerOwner;
	}

}
