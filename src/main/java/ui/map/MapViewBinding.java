/*
 * Pairs a CoordinatorLayout with a MapKit MapView; getRoot returns the coordinator layout, and the
 * map view is reached through its field.
 */
package ui.map;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.yandex.mapkit.mapview.MapView;

import androidx.viewbinding.ViewBinding;

public final class MapViewBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final MapView mapView;

    /**
     * Both views are stored as passed, without checks.
     */
    public MapViewBinding(@NonNull CoordinatorLayout root, @NonNull MapView mapView) {
        this.root = root;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
