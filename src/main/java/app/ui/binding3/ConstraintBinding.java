/*
 * Binds a ConstraintLayout, which getRoot returns, with a TextView kept in label. Both are fixed
 * at construction, so pointing at other views needs a new binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding
implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView label;

  public ConstraintBinding(ConstraintLayout root, TextView textView) {
    super();
    this.root = root;
    this.label = textView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
