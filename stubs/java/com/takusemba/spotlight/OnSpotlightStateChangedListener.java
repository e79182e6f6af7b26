/* Stand-in for Spotlight 1.x (com.takusemba:spotlight), which is not served. */
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
