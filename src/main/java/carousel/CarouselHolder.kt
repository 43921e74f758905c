/*
 * Binds one of three row layouts, chosen by kind, both for inflation and for binding. The same
 * kind must be used at construction and in bind. Each bind sets a fresh click listener, so a
 * recycled row always reports the item it currently shows.
 */
package carousel

import adapter.BaseViewHolder
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ecom.offer.OfferCardUiModel
import app.events2.EventHandler
import app.menu.item.MenuItemUiModel
import app.menu.item.SocialUiModel
import app.menu.item.MenuItemType
import app.more.state.AdditionalOptionsListUiModel
import app.more.state.MenuClicked
import app.more.state.SocialClicked
import images.loadImage
import offercard.OfferCardClick
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemMenuBinding
import ru.av.vkusomania.databinding.ItemOfferCardBinding
import ru.av.vkusomania.databinding.ItemSocialBinding

/**
 * The merged adapter's plain rows, picked by [kind]: 0 a menu item of the More tab, 1 a social
 * network's icon, 3 an offer card of a carousel. A tap sends the row's click to [actionProcessor].
 */
class CarouselHolder(
    private val kind: Int,
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, layoutOf(kind)) {

    /**
     * The item is cast to the model of this holder's kind. An item of another class throws
     * ClassCastException.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        val context = itemView.context
        when (kind) {
            0 -> with(ItemMenuBinding.bind(itemView)) {
                item as MenuItemUiModel
                imageMenuIcon.setImageResource(item.destinationIconRes)
                // The tint is a color resource that is resolved against the row's context on each
                // bind.
                imageMenuIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.destinationIconTint))
                textMenuTitle.setText(item.titleResId)
                textMenuTitle.setTextColor(ContextCompat.getColor(context, item.textColor))
                // The dot shows if either the active-order or the support-badge flag is set.
                viewMenuIndicator.isVisible = item.isActiveOrderIndicatorEnabled || item.isSupportBadgeIndicatorEnabled
                imageMenuArrow.isVisible = item.shouldShowRightArrow
                // The log-out row ends the session (the tab's own action); the others open their entry.
                root.setOnClickListener { actionProcessor.handle(if (item.type == MenuItemType.LOGOUT) AdditionalOptionsListUiModel else MenuClicked(item)) }
            }
            1 -> with(ItemSocialBinding.bind(itemView)) {
                item as SocialUiModel
                imageSocial.loadImage(url = item.iconUrl)
                root.setOnClickListener { actionProcessor.handle(SocialClicked(item)) }
            }
            else -> with(ItemOfferCardBinding.bind(itemView)) {
                item as OfferCardUiModel
                offerCard.uiModel = item
                root.setOnClickListener { actionProcessor.handle(OfferCardClick(item)) }
            }
        }
    }

    private companion object {
        /**
         * Lives in the companion because it is evaluated in the superclass constructor call,
         * before any instance member exists.
         */
        fun layoutOf(kind: Int) = when (kind) {
            0 -> R.layout.item_menu
            1 -> R.layout.item_social
            else -> R.layout.item_offer_card
        }
    }
}
