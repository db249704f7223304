// Stand-in for the MoPub ad SDK's callback (see MoPub.java).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
