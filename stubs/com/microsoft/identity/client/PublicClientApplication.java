// Stand-in for MSAL for Android's PublicClientApplication (not served here); only the factory
// Objects/UserO365.kt calls. The account it signs in is named by the system property "msal.account".
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class PublicClientApplication implements IPublicClientApplication {
    private PublicClientApplication() {
    }

    /**
     * Reads the raw JSON configuration {@code configFileResourceId} to check that it parses (and,
     * if it names an "account_mode", that it is "SINGLE"), then posts onCreated, or onError with
     * the reason, to the main thread.
     */
    public static void createSingleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            ISingleAccountApplicationCreatedListener listener) {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (listener == null) throw new IllegalArgumentException("listener is null");
        Handler main = new Handler(Looper.getMainLooper());
        MsalException failure = null;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String mode = config.optString("account_mode", "SINGLE");
            if (!"SINGLE".equalsIgnoreCase(mode)) {
                failure = new MsalException("AccountMode in configuration is not set to single: " + mode);
            }
        } catch (Exception e) {
            failure = new MsalException("Invalid configuration " + configFileResourceId + ": " + e);
        }
        if (failure != null) {
            MsalException error = failure;
            main.post(() -> listener.onError(error));
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ISingleAccountPublicClientApplication application = new SingleAccountPublicClientApplication(appContext);
        main.post(() -> listener.onCreated(application));
    }
}
