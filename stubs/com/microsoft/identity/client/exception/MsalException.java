// Stand-in for MSAL for Android's MsalException (com.microsoft.identity.client.exception), which
// is not served here; only what the app's sign-in code (Objects/UserO365.kt) uses.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    private static final long serialVersionUID = 1L;

    public MsalException(String message) {
        super(message);
    }
}
