/*
 * Stand-in for the vendor intercom SDK's configuration: the signed-in user. Sign-in itself is not
 * rebuilt here; mUserInfo stays null until someone signs in (a run sets it).
 */
package com.melsatra.configuration;

public class DongConfiguration {

    public static UserInfo mUserInfo;

    public static class UserInfo {
        public int userID;

        @Override
        public String toString() {
            return "UserInfo{userID=" + userID + "}";
        }
    }
}
