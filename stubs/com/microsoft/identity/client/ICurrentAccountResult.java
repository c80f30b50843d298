// Stand-in for MSAL for Android's ICurrentAccountResult, which is not served here; only the
// getter Objects/UserO365.kt reads.
package com.microsoft.identity.client;

public interface ICurrentAccountResult {
    /** The signed-in account, or null. */
    IAccount getCurrentAccount();
}
