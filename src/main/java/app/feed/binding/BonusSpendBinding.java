/*
 * Wraps an ObbeVoWidgetView as a view binding: the constructor stores both arguments as given, and
 * getRoot hands back rootView as the binding's root.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.quest.feedwidget.view.ObbeVoWidgetView;

public final class BonusSpendBinding implements ViewBinding {

  public final ObbeVoWidgetView rootView;
  public final ObbeVoWidgetView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public BonusSpendBinding(ObbeVoWidgetView rootView, ObbeVoWidgetView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
