/*
 * Binds a LinearLayout root to an AppCompatTextView label, both set once in the constructor;
 * getRoot hands back the LinearLayout, not the label.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding
implements ViewBinding {
  public final LinearLayout root;
  
  public final AppCompatTextView label;

  public LabelBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
    super();
    this.root = linearLayout;
    this.label = appCompatTextView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
