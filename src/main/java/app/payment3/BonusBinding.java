/*
 * View binding that pairs a ConstraintLayout root with the bonus composite view inside it. Both
 * references are set once in the constructor. getRoot hands back the layout so callers attach the
 * whole tree, while bonusView gives direct access to the child.
 */
package app.payment3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import spay.sdk.view.SpayBonusCompositeView;

public final class BonusBinding implements ViewBinding {
    public final SpayBonusCompositeView bonusView;
    public final ConstraintLayout layout;

    public BonusBinding(ConstraintLayout constraintLayout, SpayBonusCompositeView spayBonusCompositeView) {
        this.layout = constraintLayout;
        this.bonusView = spayBonusCompositeView;
    }

    @Override // app.binding.ViewBinding
    public final View getRoot() {
        return this.layout;
    }
}
