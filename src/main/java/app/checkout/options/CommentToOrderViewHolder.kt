package app.checkout.options

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.dispatch3.CommentToOrderChangedAction
import app.events2.EventHandler
import app.ui.model2.CommentToOrderUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCommentToOrderBinding
import ru.av.vkusomania.R

/**
 * The comment row of the order options: each change of the typed text dispatches the comment. The list binds again on
 * every change of the screen's state, so the text is set only when it differs (the cursor stays where the user types).
 */
class CommentToOrderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_comment_to_order, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: CommentToOrderViewHolder ->
        ItemCommentToOrderBinding.bind(holder.itemView)
    }

    override fun bind(actions: List<Any?>?, item: Any) {
        item as CommentToOrderUiModel
        binding.inputViewCommentToOrder.run {
            setTextValueListener(null)
            setTitle(item.orderFeatureName)
            setHint(item.orderFeatureDescription)
            if (getText()?.toString().orEmpty() != item.comment) setText(item.comment)
            setTextValueListener { comment ->
                if (comment != item.comment) actionProcessor.handle(CommentToOrderChangedAction(item.featureCode, comment))
            }
        }
    }
}
