/*
 * Binds a layout made of a FrameLayout root and one ImageView, and returns the frame layout as the
 * root.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView imageView;

    public FrameImageBinding(FrameLayout frameLayout, ImageView imageView) {
        this.rootLayout = frameLayout;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        // The image view is not returned here and stays reachable only through its public field.
        return this.rootLayout;
    }
}
