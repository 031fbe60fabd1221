/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * the standard event name that the SDK logs.
 */
package com.facebook.appevents;

public class AppEventsConstants {

    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
}
