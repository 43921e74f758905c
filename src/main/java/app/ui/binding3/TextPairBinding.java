/*
 * Binds two AppCompatTextViews: root, which getRoot returns, and subtitle. The root is a TextView
 * and not a ViewGroup, so it cannot be the parent of subtitle.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding
implements ViewBinding {
  public final AppCompatTextView root;

  public final AppCompatTextView subtitle;

  public TextPairBinding(AppCompatTextView root, AppCompatTextView appCompatTextView) {
    super();
    this.root = root;
    this.subtitle = appCompatTextView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
