package com.zalralix.util;

/**
 * The credentials a user logs in with; the kind of login follows from the subclass.
 */
public abstract class MLoginCredentials {

}
