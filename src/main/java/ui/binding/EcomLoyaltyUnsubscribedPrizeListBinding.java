/*
 * Holds two prize-list views of the same type, each taken from its same-named constructor
 * argument. getRoot returns prizeList, so prizeList2 is reachable only through its field.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.ecomloyalty.views.unsubscribed.EcomLoyaltyUnsubscribedPrizeListView;

public final class EcomLoyaltyUnsubscribedPrizeListBinding implements ViewBinding {

    @NonNull
    public final EcomLoyaltyUnsubscribedPrizeListView prizeList;

    @NonNull
    public final EcomLoyaltyUnsubscribedPrizeListView prizeList2;

    public EcomLoyaltyUnsubscribedPrizeListBinding(@NonNull EcomLoyaltyUnsubscribedPrizeListView prizeList,
            @NonNull EcomLoyaltyUnsubscribedPrizeListView prizeList2) {
        this.prizeList = prizeList;
        this.prizeList2 = prizeList2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return prizeList;
    }
}
