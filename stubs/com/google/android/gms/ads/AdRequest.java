/*
 * Builder stores each network extras Bundle under its adapter's class name.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads: an ad request with its network extras. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Bundle extras;

    AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static final class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            extras.putBundle(adapter.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
