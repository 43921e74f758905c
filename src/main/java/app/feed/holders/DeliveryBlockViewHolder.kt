/*
 * Binds a feed item to the delivery block's widget view and passes the view's actions on to the
 * feed's event handler. The action adapter is set once in init, and each bind replaces only the
 * view's model.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.Action2
import app.events2.EventHandler
import app.home.widgets.DeliveryBlockWidgetUiModel
import ru.av.vkusomania.R
import ru.av.widgets.feed.deliverytypeswidget.view.DeliveryBlockWidgetView

/** The home feed's delivery block: its address and delivery rows ([DeliveryBlockWidgetView]), whose taps go to [actionProcessor]. */
internal class DeliveryBlockViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_delivery_block_widget) {

    /**
     * The layout's root must be a DeliveryBlockWidgetView, or this cast throws when the holder is
     * made.
     */
    private val view = itemView as DeliveryBlockWidgetView

    init {
        view.actionProcessor = object : actions.ActionHandler<Action2> {
            override fun handle(action: Action2) = actionProcessor.handle(action)
        }
    }

    override fun bind(list: List<Any?>?, item: Any) {
        // Any item other than a DeliveryBlockWidgetUiModel throws a ClassCastException here.
        view.uiModel = (item as DeliveryBlockWidgetUiModel).viewUiModel
    }
}
