package app.catalog.bindings

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.auth.legal.ViewBindingLambda
import app.cart.ui2.CartBannerUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.HolderBindingDelegate
import ru.av.feature.cart.databinding.ItemCartBannerBinding
import ru.av.vkusomania.R

class CartBannerViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(
    layout = R.layout.item_cart_banner,
    parent = parent,
    actionProcessor = actionProcessor,
) {
    private val binding: ItemCartBannerBinding by HolderBindingDelegate(BindingFactory(0))

    override fun bind(payloads: List<Any>, item: Any) {
        // Only BANNER rows reach this holder. Any other model makes the cast throw.
        val model = item as CartBannerUiModel
        with(binding) {
            bannerView.uiModel = model.bannerUiModel
            // A handler is built on every bind so carousel events reach this holder's
            // actionProcessor. It uses the ViewBindingLambda state mapper.
            bannerView.actionProcessor = CarouselActionHandler(
                eventHandler = actionProcessor,
                stateMapper = ViewBindingLambda.defaultStateMapper,
            )
        }
    }
}
