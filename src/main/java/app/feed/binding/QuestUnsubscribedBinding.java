/*
 * Final holder that presents a QuestUnsubscribedWidgetView as a ViewBinding; rootView and
 * container are whatever the constructor received, and getRoot returns rootView to callers that
 * need the root.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.quest.feedwidget.view.QuestUnsubscribedWidgetView;

public final class QuestUnsubscribedBinding implements ViewBinding {

  public final QuestUnsubscribedWidgetView rootView;
  public final QuestUnsubscribedWidgetView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public QuestUnsubscribedBinding(QuestUnsubscribedWidgetView rootView, QuestUnsubscribedWidgetView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
