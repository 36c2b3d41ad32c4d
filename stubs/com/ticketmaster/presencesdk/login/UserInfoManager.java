package com.ticketmaster.presencesdk.login;

/**
 * Stand-in for the Presence SDK's user info: only the member type.
 */
public class UserInfoManager {
    public static class MemberInfo {
    }
}
