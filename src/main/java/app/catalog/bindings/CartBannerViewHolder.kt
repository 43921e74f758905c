/*
 * Binds a cart banner row. The model's banner UI model goes to the banner view, and the view's own
 * events pass through a CarouselActionHandler that rewrites them into cart actions before they
 * reach the holder's actionProcessor.
 */
package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.cart6.BannerClick
import app.promo.banner.BannerClicked
import app.cart.ui2.CartBannerUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemCartBannerBinding
import ru.av.vkusomania.R

class CartBannerViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    viewRes = R.layout.item_cart_banner,
    parent = parent,
    actionProcessor = actionProcessor,
) {
    private val binding: ItemCartBannerBinding by viewBinding(ItemCartBannerBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast needs the adapter to send only a CartBannerUiModel here. That holds because
        // CartAdapter gives that class the BANNER type and the factory builds this holder for
        // BANNER.
        val model = item as CartBannerUiModel
        with(binding) {
            bannerView.uiModel = model.bannerViewUiModel
            // A handler is built on every bind so carousel events reach this holder's
            // actionProcessor. A banner's tap becomes the cart's BannerClick (the merged ViewBindingLambda's kind 29).
            bannerView.actionProcessor = CarouselActionHandler(
                actionProcessor = actionProcessor,
                actionMapper = { BannerClick((it as BannerClicked).uiModel) },
            )
        }
    }
}
