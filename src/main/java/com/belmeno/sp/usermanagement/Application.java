package com.belmeno.sp.usermanagement;

/**
 * A Belmeno Service Point application that users log in to. Only its identity is used here.
 */
public class Application extends Identifiable {

}
