/*
 * Binds a QuestSubscribedWidgetView without any lookup: the constructor puts both references into
 * final fields, and getRoot reports rootView as the root that ViewBinding requires.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.quest.feedwidget.view.QuestSubscribedWidgetView;

public final class QuestSubscribedBinding implements ViewBinding {

  public final QuestSubscribedWidgetView rootView;
  public final QuestSubscribedWidgetView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public QuestSubscribedBinding(QuestSubscribedWidgetView rootView, QuestSubscribedWidgetView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
