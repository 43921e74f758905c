/*
 * Binds a LinearLayout root to an AppCompatTextView subtitle; getRoot returns the LinearLayout,
 * and the text view is reached only through the public subtitle field.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SubtitleBinding
implements ViewBinding {
  public final LinearLayout root;
  
  public final AppCompatTextView subtitle;

  public SubtitleBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
    super();
    this.root = linearLayout;
    this.subtitle = appCompatTextView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
