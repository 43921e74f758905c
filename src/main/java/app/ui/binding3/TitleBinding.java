/*
 * Binds a LinearLayout root to an AppCompatTextView title, both fixed in the constructor; getRoot
 * returns the LinearLayout, and the title is read through its public field.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TitleBinding
implements ViewBinding {
  public final LinearLayout root;
  
  public final AppCompatTextView title;

  public TitleBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
    super();
    this.root = linearLayout;
    this.title = appCompatTextView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
