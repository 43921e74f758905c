/*
 * Holds two missions listing views of one type and exposes one of them as the binding root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.ecomloyalty.views.subscribed.EcomMissionsListingView;

public final class EcomMissionsListingBinding implements ViewBinding {

    /**
     * Declared before listing, though the constructor takes it second; field order here does not
     * follow parameter order.
     */
    @NonNull
    public final EcomMissionsListingView otherListing;

    @NonNull
    public final EcomMissionsListingView listing;

    /**
     * Each field takes its same-named argument; getRoot returns the field assigned from the first
     * argument.
     */
    public EcomMissionsListingBinding(@NonNull EcomMissionsListingView listing,
            @NonNull EcomMissionsListingView otherListing) {
        this.otherListing = otherListing;
        this.listing = listing;
    }

    @Override
    @NonNull
    public View getRoot() {
        return listing;
    }
}
