/*
 * Binds a ButtonUiModel into the show-all-collection row, setting its colours, corner radius and
 * text. A click on the row is turned into a ShowAllCollectionClicked event carrying the link
 * value, and that event goes to the EventHandler passed in at construction.
 */
package app.feed.ui2

import androidx.core.content.ContextCompat

import adapter.ActionViewHolder
import android.graphics.Color
import android.view.ViewGroup
import app.base.ShowAllCollectionClicked
import app.diff.DiffItem
import app.events2.EventHandler
import binding.BindingFactory
import feedui.ButtonUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemShowAllCollectionBinding
import app.util.view.ViewUtils2

class ShowAllCollectionViewHolder(actionProcessor: EventHandler, parent: ViewGroup) : ActionViewHolder(
    R.layout.item_show_all_collection,
    parent,
    actionProcessor
) {
    /**
     * The binding is built by the delegate from the holder's itemView.
     */
    private val binding: ItemShowAllCollectionBinding by ViewBindingProperty { holder: ShowAllCollectionViewHolder -> ItemShowAllCollectionBinding.bind(holder.itemView) }

    /**
     * diffItems is not read, so every bind redraws the row from item alone. An item of any other
     * type leaves the row as it was.
     */
    override fun bind(diffItems: List<Any?>?, item: Any) {
        (item as? ButtonUiModel)?.let {
            // A null backgroundColor falls back to the accent_primary colour resource.
            binding.viewShowAllCollectionButton.setBackgroundColor(
                it.backgroundColor ?: ContextCompat.getColor(itemView.context, R.color.accent_primary)
            )

            // The corner radius is applied after the background colour, and this happens again on
            // every bind.
            ViewUtils2.applyCornerRadius(binding.viewShowAllCollectionButton, R.dimen.feed_button_corner_radius)

            with(binding.textViewShowAllCollection) {
                text = it.text
                // A null textColor falls back to white.
                setTextColor(it.textColor ?: Color.WHITE)
            }
            // The listener is replaced on every bind, so a click always reports the current model.
            // Without a link, or a link with no value, the click is ignored.
            itemView.setOnClickListener { _ -> it.link?.value?.let { id -> actionProcessor.handle(ShowAllCollectionClicked(id)) } }
        }
    }
}
