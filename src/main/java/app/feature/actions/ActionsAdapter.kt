/*
 * Creates action rows for a diffing list adapter and passes each one the same action processor.
 */
package app.feature.actions

import android.view.ViewGroup
import app.events2.ActionProcessor
import adapter.DiffListAdapter
import adapter.BaseViewHolder
import viewholders.ActionViewHolder

internal class ActionsAdapter(
    actionProcessor: ActionProcessor
) : DiffListAdapter() {

    private val processor: ActionProcessor = actionProcessor

    /**
     * viewType is ignored, so every row is an ActionViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ActionViewHolder(2, parent, processor)
}
