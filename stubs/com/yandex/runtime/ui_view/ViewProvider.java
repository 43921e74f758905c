// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.runtime.ui_view;

import android.view.View;

/** An icon of a placemark drawn by a view. */
public final class ViewProvider {
    private final View view;

    public ViewProvider(View view) { this.view = view; }

    public View getView() { return view; }
}
