package com.ticketmaster.presencesdk.login;

/**
 * Stand-in for the Presence SDK's login callbacks: each does nothing unless overridden.
 */
public class PresenceSimpleLoginListener {
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken) {
    }

    public void onLoginCancelled(TMLoginApi.BackendName backendName) {
    }

    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
    }

    public void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage) {
    }

    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
    }
}
