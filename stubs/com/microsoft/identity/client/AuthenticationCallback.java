// Stand-in for MSAL for Android's AuthenticationCallback, which is not served here; the three
// methods Objects/UserO365.kt implements.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
