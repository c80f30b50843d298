// Stand-in for MSAL for Android's IAuthenticationResult, which is not served here; only the
// getters the app reads (Objects/UserO365.kt, Activities/LoginActivity.kt).
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
