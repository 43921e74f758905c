/*
 * Binds an inflated view to the LinearLayout child it needs: bind looks that child up by its id
 * under the given view and wraps both, while the constructor only stores the references.
 */
package app.feed.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import ru.av.vkusomania.R;

public final class LoyaltyFeedSkeletonBinding implements ViewBinding {

  public final View rootView;
  public final LinearLayout container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public LoyaltyFeedSkeletonBinding(View rootView, LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public static LoyaltyFeedSkeletonBinding bind(View view) {
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bravoVanSkeletonsContainer);
    // A missing child fails at once with an exception naming the resource id, so a binding from
    // bind never holds a null container.
    if (container == null) {
      String resourceName = view.getResources().getResourceName(R.id.bravoVanSkeletonsContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new LoyaltyFeedSkeletonBinding(view, container);
  }
}
