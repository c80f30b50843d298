// Stand-in for MSAL for Android's IPublicClientApplication, which is not served here; only the
// listener that Objects/UserO365.kt implements.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
