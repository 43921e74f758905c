// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.user_location;

/** The user's place on the map: only whether it shows, and the heading. */
public final class UserLocationLayer {
    private boolean visible;
    private boolean headingEnabled;

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isHeadingEnabled() { return headingEnabled; }

    public void setHeadingEnabled(boolean enabled) { headingEnabled = enabled; }
}
