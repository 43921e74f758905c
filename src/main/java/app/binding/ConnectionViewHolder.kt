/*
 * Binds one connection card model onto the item_connection_full layout: background color, header
 * and above-header texts with their colors, description, a link button and a background image.
 * Taps on the card go to the event handler as OnCardClicked carrying the same model. The button's
 * text colors and drawable tint are read once when the holder is built, so every later bind can
 * either apply the model's link color or put the layout's own look back. A recycled holder is
 * bound again for each new item, so every bind sets every view.
 */
package app.binding

import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import connections2.OnCardClicked
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemConnectionFullBinding
import ru.av.vkusomania.R
import android.graphics.scale.ImageScaleType
import helpers.NavigationHelper
import ui.connections.ConnectionItemUiModel
import app.events2.EventHandler
import adapter.BaseViewHolder
import images.loadImage

class ConnectionViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(
    parent,
    R.layout.item_connection_full,
) {
    private val binding: ItemConnectionFullBinding by ViewBindingProperty { holder: ConnectionViewHolder ->
        ItemConnectionFullBinding.bind(holder.itemView)
    }
    /**
     * Read at construction, before any bind has recolored the button, so these hold the colors the
     * layout itself defines.
     */
    private val defaultButtonTextColors: ColorStateList = binding.connectionsButton.textColors
    private val defaultButtonTintList: ColorStateList? =
        TextViewCompat.getCompoundDrawableTintList(binding.connectionsButton)

    override fun bind(
        payloads: List<Any?>?,
        item: Any,
    ) {
        // Any item that is not a ConnectionItemUiModel throws ClassCastException here. Payloads
        // are not read, so each bind redraws the whole card.
        val item = item as ConnectionItemUiModel
        with(binding) {
            constraintLayout.setBackgroundColor(item.backgroundColor)
            constraintLayout.setOnClickListener { actionProcessor.handle(OnCardClicked(item)) }
            header.text = item.header.value
            header.setTextColor(item.header.textColor)
            textAboveHeader.text = item.textAboveHeader.value
            textAboveHeader.setTextColor(item.textAboveHeader.textColor)
            // Only the description goes through NavigationHelper.toSpanned; the header and the
            // text above it are set as their plain values.
            text.text = NavigationHelper.toSpanned(item.description.value)
            text.setTextColor(item.description.textColor)
            connectionsButton.text = item.link.text
            // With no link color, the button's default text color and tint are restored.
            item.link.textColor?.let { color ->
                connectionsButton.setTextColor(color)
                // The tint is posted to the root view's queue and applies after bind returns,
                // while the text color applies at once.
                root.post { TextViewCompat.setCompoundDrawableTintList(connectionsButton, ColorStateList.valueOf(color)) }
            } ?: run {
                connectionsButton.setTextColor(defaultButtonTextColors)
                root.post { TextViewCompat.setCompoundDrawableTintList(connectionsButton, defaultButtonTintList) }
            }
            imageViewConnection.loadImage(
                url = item.backgroundImage,
                scaleType = ImageScaleType.CENTER_CROP
            )
        }
    }
}
