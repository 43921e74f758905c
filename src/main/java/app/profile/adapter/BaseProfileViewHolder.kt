package app.profile.adapter

import adapter.ActionViewHolder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.LayoutRes
import app.diff.DiffItem
import app.events2.EventHandler
import app.ui.events.LoadingFlagChanged

abstract class BaseProfileViewHolder(
    @LayoutRes layoutId: Int,
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(layoutId, parent, actionProcessor) {

    /**
     * Kind 0 marks the item view selected and sends ItemSelected to the action processor.
     * (ScrollPageLambda's kind 0, moved here.)
     */
    val clickListener: (View, Boolean) -> Unit = { _, selected ->
        itemView.isSelected = selected
        actionProcessor.handle(LoadingFlagChanged(selected))
    }

    /** LambdaDispatcher's case 3, moved here: the done key taps the row. */
    val editorActionListener: (Int) -> Boolean = { actionId ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                itemView.performClick()
            }
        }
        false
    }

    fun bindClick(item: DiffItem) {
        // Each call replaces the item view's click listener with a fresh one.
        itemView.setOnClickListener { onItemClick() }
    }

    /** ClickActionListener's last branch, moved here: a tap takes the input from the other rows and gives it up. */
    fun onItemClick() {
        itemView.requestFocus(); itemView.clearFocus()
    }

    companion object {
        const val layoutFlag = 0
    }
}
