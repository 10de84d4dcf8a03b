/*
 * Holds a customer account's own fields plus its billing infos, groups, default group and owned
 * applications, and resolves users and billing systems through finders injected from outside.
 * External ids are not stored here: setExternalIdIn and getExternalIdIn write and read the entries
 * kept in a given BillingSystem. Applications are derived from the owned applications, each of
 * which pairs an application with its customer owner. clearDependentData empties the relations and
 * unbinds the account from the billing systems the finder returns, so the finder must be set
 * before it is called.
 */
package com.belmeno.sp.usermanagement;

import com.belmeno.sp.usermanagement.search.UserFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomerAccount extends Identifiable implements NamedIdentifiable{

    private String customerCode;
    private String name;
    private String costPool;
    private Date createdDate;
    private Date modifiedDate;

    /**
     * getBillingIds hands out this same set, so callers such as
     * BillingSystem.addBillingInfoWithReplace change it directly.
     */
    private Set<BillingInfo> billingIds = new HashSet<BillingInfo>();
    private Set<Group> groups = new HashSet<Group>();
    private Set<OwnedApplication> ownedApplications = new HashSet<OwnedApplication>();
    private Group defaultGroup;
    
    /* 
     * Injected dependencies used to resolve the users and billing systems
     * of this customer account.
     */
    private transient UserFinder userFinder;
    /**
     * Both finders are transient, so they are dropped on serialization and must be set again
     * before fetchUsers, fetchBillingSystems or clearDependentData run.
     */
    private transient BillingSystemFinder billingSystemFinder;
    
    public CustomerAccount() {
        super();
    }

    public CustomerAccount(long newInternalId, String newCustomerCode, String newCustomerName,
                            String newCostPool, Date newCreated, Date newChanged) {
        super();
        // id is the inherited Long field; a non-negative value makes hasBeenPersisted true, so
        // equality then goes by id.
        this.id = newInternalId;
        this.customerCode = newCustomerCode;
        this.name = newCustomerName;
        this.costPool = newCostPool;
        this.createdDate = newCreated;
        this.modifiedDate = newChanged;
    }

    public String getCostPool() {
        return costPool;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getName() {
        return name;
    }


    public Date getModifiedDate() {
        return modifiedDate;
    }


    public String getExternalIdIn(BillingSystem billingSystem) {
        // Same scan as BillingSystem.getExternalIdOf; returns null when this account has no entry
        // in that system.
        for (ExternalIdOfCustomerAccount labeledAccount : billingSystem.getCustomerAccounts()) {
            if (labeledAccount.getCustomerAccount().equals(this)) {
                return labeledAccount.getExternalId();
            }
        }
        return null;
    }

    
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCostPool(String costPool) {
        this.costPool = costPool;
    }
    /**
     * Associated with a corresponding {@link CustomerAccount} entry
     * in each {@link BillingSystem}.
     * 
     * @param customerAccountExternalId the external identifier of the 
     * {@link CustomerAccount} in the external billing system. Could be
     * the customer code or something else. 
     */
    public void setExternalIdIn(BillingSystem billingSystem, String customerAccountExternalId) {
        // The binding is stored in the billing system's entry set, not in this object.
        billingSystem.setExternalIdFor(this, customerAccountExternalId);
    }
    
    public Collection<BillingInfo> getBillingIds() {
        return billingIds;
    }
    
    public void setBillingIds(Collection<BillingInfo> collection) {
        // Adds to the current set instead of replacing it, so earlier billing infos stay; a null
        // collection makes addAll throw a NullPointerException.
        this.billingIds.addAll(collection);
    }
    
    public void addGroup(Group group) {
        // Null and already present groups are ignored.
        if (group == null)
            return;
        if (groups.contains(group))
            return;
        groups.add(group);
    }
    
    public Set<Group> getGroups() {
        return groups;
    }

    public void addBillingInfo(BillingInfo info) {
        billingIds.add(info);
    }

    public void setGroups(Set<Group> subGroups) {
        this.groups = subGroups;
    }
    
    /**
     * @return the applications of the owned applications of this account.
     */
    public Set<Application> getApplications() {
    	// A new set is built on each call, so changes to it do not reach ownedApplications; owned
    	// applications with equal applications collapse to one entry.
    	Set<Application> applications = new HashSet<Application>();
    	for(OwnedApplication ownedApplication : ownedApplications) {
    		applications.add(ownedApplication.getApplication());
    	}
		return applications;
	}

	// Applications are derived from the owned applications, so this does nothing.
	@SuppressWarnings("unused")
	public void setApplications(Set<Application> applications) {}

    public Set<OwnedApplication> getOwnedApplications() {
		return ownedApplications;
	}

	public void setOwnedApplications(Set<OwnedApplication> ownedApplications) {
		this.ownedApplications = ownedApplications;
	}

    public void setDefaultGroup(Group defaultGroup) {
        this.defaultGroup = defaultGroup;
    }
    
    public Group getDefaultGroup() {
        return defaultGroup;
    }
    
    /**
     * 
     * @return a collection of the users of this account without duplicates.
     */
    public Collection<User> fetchUsers() {
        // setUserFinder must be called first; otherwise userFinder is null and this line throws a
        // NullPointerException.
        Collection<User> allUsers = userFinder.findUsersOf(this);
        // The List.contains check keeps the first occurrence in the finder's order and costs
        // quadratic time in the number of users. Example: a finder result of [a, b, a] gives [a,
        // b].
        List<User> users = new ArrayList<User>();
        for (User user : allUsers) {
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }
    
    /**
     * 
     * @return the billing systems found by the injected billingSystemFinder.
     */
    public Collection<BillingSystem> fetchBillingSystems() {
        return billingSystemFinder.findBillingSystemsOf(this);
    }

    /**
     * 
     * @param userFinder a UserFinder capable of fetching users of this customer
     * account.
     */
    public void setUserFinder(UserFinder userFinder) {
        this.userFinder = userFinder;
    }


    public void setBillingSystemFinder(BillingSystemFinder billingSystemFinder) {
        this.billingSystemFinder = billingSystemFinder;
    }
    
    public void addOwnedApplication(OwnedApplication ownedApplication) {
    	 ownedApplications.add(ownedApplication);
    }

    public void removeOwnedApplication(Application application) {
    	// If several owned applications match, the last one seen in iteration is removed; if none
    	// match, oa stays null and the set is left unchanged.
    	OwnedApplication oa = null;
        for (OwnedApplication ownedApplication : ownedApplications) {
        	if(ownedApplication.getApplication().equals(application)) {
        		oa = ownedApplication;
        	}
        }
        ownedApplications.remove(oa);
    }

    public CustomerOwner findCustomerOwnerOf(Application application) {
		// Returns the owner from the first match in HashSet iteration order, or null when the
		// application is not owned.
		for (OwnedApplication ownedApplication : ownedApplications) {
			if (ownedApplication.getApplication().equals(application)) {
				return ownedApplication.getCustomerOwner();
			}
		}
		return null;
		
    }
    
    public boolean hasApplication(Application application) {
    	for (OwnedApplication ownedApplication : ownedApplications) {
    		if (ownedApplication.getApplication().equals(application)) {
    			return true;
    		}
    	}
    	return false;
    }

    public OwnedApplication findOwnedApplicationOf(Application application) {
        for (OwnedApplication ownedApplication : ownedApplications) {
            if (ownedApplication.getApplication().equals(application)) {
                return ownedApplication;
            }
        }
        return null;
    }

    /**
     * Clears all the data that is linked to the customer account via
     * a one-to-many or many-to-many relation. This includes: billing info,
     * billing system info, user groups, default user group association,
     * owned applications.
     */
    public void clearDependentData() {
        // clearBillingSystemInfo calls fetchBillingSystems, so a missing billingSystemFinder
        // throws after billing infos are cleared but before groups, the default group and owned
        // applications are.
        clearBillingInfos();
        clearBillingSystemInfo();
        clearGroups();
        setDefaultGroup(null);
        ownedApplications.clear();
    }
    
    private void clearBillingInfos() {
        billingIds.clear();
    }
    
    private void clearGroups() {
        groups.clear();
    }

    private void clearBillingSystemInfo() {
        // Each returned system drops only the first entry whose account equals this one.
        Collection<BillingSystem> billingSystems = fetchBillingSystems();
        for (BillingSystem system : billingSystems) {
            system.remove(this);
        }
    }

    public void removeGroup(Group group) {
        groups.remove(group);
    }
}
