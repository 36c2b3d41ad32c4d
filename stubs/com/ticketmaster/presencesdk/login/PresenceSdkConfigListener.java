package com.ticketmaster.presencesdk.login;

/**
 * Stand-in for the Presence SDK's configuration callbacks.
 */
public interface PresenceSdkConfigListener {
    void onPresenceSdkConfigSuccessful();

    void onPresenceSdkConfigFailed(String errorMessage);
}
