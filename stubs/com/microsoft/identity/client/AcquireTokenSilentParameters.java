// Stand-in for MSAL for Android's AcquireTokenSilentParameters, which is not served here; only the
// builder calls Objects/UserO365.kt makes.
package com.microsoft.identity.client;

import java.util.ArrayList;
import java.util.List;

public class AcquireTokenSilentParameters {
    /**
     * Scopes and authority are never read here; the token comes from the account alone, unlike
     * MSAL's, which covers the requested scopes.
     */
    final List<String> scopes;
    final String authority;
    final IAccount account;

    AcquireTokenSilentParameters(List<String> scopes, String authority, IAccount account) {
        this.scopes = scopes;
        this.authority = authority;
        this.account = account;
    }

    public static class Builder {
        private List<String> scopes = new ArrayList<>();
        private String authority;
        private IAccount account;

        public Builder() {
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes == null ? new ArrayList<>() : new ArrayList<>(scopes);
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(scopes, authority, account);
        }
    }
}
