/*
 * Binding for a layout whose root is itself an AppCompatTextView, so getRoot and root give the
 * same view.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextBinding
implements ViewBinding {
  public final AppCompatTextView root;

  public TextBinding(AppCompatTextView root) {
    super();
    this.root = root;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
