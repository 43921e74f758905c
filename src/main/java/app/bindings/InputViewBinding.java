/*
 * Pairs an InputView with the ConstraintLayout that holds it and reports that layout as the
 * binding root; both references are final and set only in the constructor.
 */
package app.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.av.widgets.inputview.InputView;

public final class InputViewBinding implements ViewBinding {
    public final InputView inputView;
    public final ConstraintLayout rootLayout;

    public InputViewBinding(ConstraintLayout rootLayout, InputView inputView) {
        this.rootLayout = rootLayout;
        this.inputView = inputView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
