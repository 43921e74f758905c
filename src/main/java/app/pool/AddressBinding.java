/*
 * Holds the two views of the add-address row so callers can reach the button and the root
 * directly; the constructor only stores both references as given.
 */
package app.pool;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * A row holding the add-address button; getRoot returns rootView.
 */
public final class AddressBinding implements ViewBinding {

  public final FrameLayout rootView;
  public final MaterialButton buttonAddAddress;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public AddressBinding(FrameLayout rootView, MaterialButton buttonAddAddress) {
    this.rootView = rootView;
    this.buttonAddAddress = buttonAddAddress;
  }
}
