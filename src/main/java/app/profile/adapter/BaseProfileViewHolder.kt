package app.profile.adapter

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.diff.DiffItem
import app.events2.EventHandler
import app.screens.actions.ClickActionListener
import app.ui.events.LambdaDispatcher

abstract class BaseProfileViewHolder(
    @LayoutRes layoutId: Int,
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(layoutId, parent, actionProcessor) {

    /**
     * Kind 0 marks the item view selected and sends ItemSelected to the action processor.
     */
    val clickListener = ScrollPageLambda(
        0,
        this,
        actionProcessor
    )
    val editorActionListener = LambdaDispatcher(
        this,
        3
    )

    fun bindClick(item: DiffItem) {
        // Each call replaces the item view's click listener with a fresh one.
        itemView.setOnClickListener(ClickActionListener(this, 29))
    }

    companion object {
        const val layoutFlag = 0
    }
}
