/*
 * View binding that pairs a FrameLayout root with the AppCompatImageView inside it. Both fields
 * are set once by the constructor. getRoot returns the frame for attaching, and image gives direct
 * access to the picture view.
 */
package app.payment3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
    public final AppCompatImageView image;
    public final FrameLayout layout;

    public ImageBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView) {
        this.layout = frameLayout;
        this.image = appCompatImageView;
    }

    @Override // app.binding.ViewBinding
    public final View getRoot() {
        return this.layout;
    }
}
