package com.ticketmaster.presencesdk.login;

/**
 * Stand-in for the Presence SDK's login API: only its backend names.
 */
public class TMLoginApi {
    public enum BackendName {
        HOST, ARCHTICS
    }
}
