/*
 * Wraps a single BannerView, which is both the only bound view and the root returned by getRoot.
 */
package app.bindings.home;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.banners.BannerView;

public final class BannerBinding implements ViewBinding {
    public final BannerView bannerView;

    public BannerBinding(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final View getRoot() {
        return this.bannerView;
    }
}
