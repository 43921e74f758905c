/*
 * View holder for the empty subscription row, built on the item_empty_subscription layout. Its
 * binding is created from itemView through the property delegate. The bind method runs the cast
 * check on the item and then throws on every call.
 */
package subscriptions

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.view.ViewGroup
import casts.Casts
import ru.av.core.viewbindingpropertydelegate.ViewHolderBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemEmptySubscriptionBinding

class EmptySubscriptionViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_empty_subscription, parent, actionProcessor) {

    /**
     * The binding is built from the holder's itemView on first access rather than in the
     * constructor.
     */
    private val binding by ViewHolderBindingProperty { holder: EmptySubscriptionViewHolder ->
        ItemEmptySubscriptionBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        Casts.requireCast(item)
        // No item of the bound type is ever created, so binding always fails here.
        throw NullPointerException("item")
    }
}
