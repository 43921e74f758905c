/*
 * View holder base that inflates a layout and keeps an event handler for the actions it reports.
 */
package adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.events2.EventHandler

abstract class ActionViewHolder(
    @LayoutRes viewRes: Int,
    parent: ViewGroup,
    val actionProcessor: EventHandler
): BaseViewHolder(parent, viewRes)
