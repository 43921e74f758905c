/*
 * Keeps the views of one quest list block in final fields that the constructor sets once, so
 * callers read them directly; nothing here inflates or finds views, and nothing checks that the
 * four come from one layout.
 */
package app.feed.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ru.av.core.presentation.recyclerview.AvRecyclerView;

/**
 * The quest list block: its list, counter and title; getRoot returns rootView.
 */
public final class QuestsBinding implements ViewBinding {

  /**
   * The block's top layout, handed out by getRoot as the view to attach to a parent.
   */
  public final ConstraintLayout rootView;
  public final AvRecyclerView recyclerViewQuests;
  public final AppCompatTextView textViewQuestsCounter;
  public final AppCompatTextView textViewQuestsTitle;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public QuestsBinding(ConstraintLayout rootView, AvRecyclerView recyclerViewQuests,
      AppCompatTextView textViewQuestsCounter, AppCompatTextView textViewQuestsTitle) {
    // Each argument is stored as given, with no null check.
    this.rootView = rootView;
    this.recyclerViewQuests = recyclerViewQuests;
    this.textViewQuestsCounter = textViewQuestsCounter;
    this.textViewQuestsTitle = textViewQuestsTitle;
  }
}
