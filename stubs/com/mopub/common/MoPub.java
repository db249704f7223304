// Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows no ads and only reports that
// initialisation has finished, so the app's own code runs.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    /**
     * Calls the listener at once, unlike MoPub, which initialises first.
     */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
