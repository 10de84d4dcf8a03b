package com.belmeno.sp.usermanagement;

/**
 * The owner of an application that a customer account owns (see {@link OwnedApplication}).
 * Only its identity is used here.
 */
public class CustomerOwner extends Identifiable {

}
