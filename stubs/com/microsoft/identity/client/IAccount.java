// Stand-in for MSAL for Android's IAccount, which is not served here; only the getters the app
// reads (Objects/UserO365.kt, Activities/LoginActivity.kt).
package com.microsoft.identity.client;

public interface IAccount {
    /** The account's sign-in name, for example "s1234@campus.example". */
    String getUsername();

    /** A stable object id (a GUID) for the account. */
    String getId();
}
