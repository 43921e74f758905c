/*
 * View binding holding two coupon cards. getRoot returns only the primary card, so the secondary
 * card is reachable only through its field.
 */
package app.coupons.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.coupons.CouponsCardView;

public final class CouponsCardHolder implements ViewBinding {
    public final CouponsCardView primaryCard;
    public final CouponsCardView secondaryCard;

    public CouponsCardHolder(CouponsCardView p, CouponsCardView s) {
        this.primaryCard = p;
        this.secondaryCard = s;
    }

    public final View getRoot() {
        return primaryCard;
    }
}
