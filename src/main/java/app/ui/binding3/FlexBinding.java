/*
 * Keeps two FlexboxLayout references fixed at construction; getRoot returns the first, and the
 * second is reachable only through its own field.
 */
package app.ui.binding3;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexBinding
implements ViewBinding {
  public final FlexboxLayout first;
  
  public final FlexboxLayout second;

  public FlexBinding(FlexboxLayout flexboxLayout, FlexboxLayout flexboxLayout2) {
    super();
    this.first = flexboxLayout;
    this.second = flexboxLayout2;
  }

  @Override
  public View getRoot() {
    return this.first;
  }
}
