/*
 * View binding around a CharityView; getRoot returns rootView, and container is a second reference
 * taken unchanged from the constructor.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.cards.charity.CharityView;

public final class CharityBinding implements ViewBinding {

  public final CharityView rootView;
  public final CharityView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public CharityBinding(CharityView rootView, CharityView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
