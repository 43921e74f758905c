/*
 * Binds the product details header: the image pager, name, weight text, favorite, frozen label,
 * labels, rating, presence-in-stores link, weight alert and share button. Taps go through
 * ProductClickListener instances that read this holder's processors and ratingLiveData. A favorite
 * toggle is written to ratingLiveData and only reaches productDetailsActionProcessor as
 * FavoriteChanged through the DelayedLiveData observed in init. Images go to imagesAdapter, which
 * is attached to the pager once.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.enums.ProductDetailsHeaderItemUiModel
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.productdetail.FavoriteChanged
import app.productimages.ProductImagesAdapter
import app.product.Product
import product.label.ProductLabelUiModel
import app.ui.text.DelayedLiveData
import java.util.concurrent.TimeUnit
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductDetailsHeaderBinding
import ru.av.vkusomania.R

internal class ProductDetailsHeaderViewHolder(
    val productDetailsActionProcessor: EventHandler,
    val productCardActionProcessor: EventHandler,
    view: ViewGroup,
    lifecycleOwner: LifecycleOwner,
) : BaseViewHolder(view, R.layout.item_product_details_header) {

    private val binding: ItemProductDetailsHeaderBinding by ViewBindingProperty { holder: ProductDetailsHeaderViewHolder -> ItemProductDetailsHeaderBinding.bind(holder.itemView) }
    val imagesAdapter: ProductImagesAdapter = ProductImagesAdapter()
    /**
     * Written by ProductClickListener with actionType 0, holding the product paired with its new
     * favorite flag.
     */
    val ratingLiveData = MutableLiveData<Pair<Product, Boolean>>()

    init {
        // Wraps ratingLiveData with a delay of 3 × 1000 = 3000 ms. The observer, tied to
        // lifecycleOwner, turns each value it receives into FavoriteChanged.
        val delayedFavorites = DelayedLiveData(ratingLiveData, TimeUnit.SECONDS.toMillis(3))
        delayedFavorites.observe(lifecycleOwner) { (product, isFavorite) ->
            productDetailsActionProcessor.handle(FavoriteChanged(product, isFavorite))
        }
        // Keep the debounce delay positive
        val delayMs = delayedFavorites.delayMillis
        // A negative delay is negated, so -3000 becomes 3000. A delay of exactly zero throws
        // IllegalArgumentException out of the constructor, and a positive delay is left unchanged.
        if (delayMs < 0L) {
            delayedFavorites.delayMillis = delayMs * -1
        } else if (delayMs <= 0L) {
            throw IllegalArgumentException("newDelay cannot be zero if old delayMs is zero")
        }
        binding.productDetailsViewPagerProductPreviews.adapter = imagesAdapter
        // post defers requestLayout on the pager until the root's message queue runs it, after
        // construction has finished.
        binding.root.post { binding.productDetailsViewPagerProductPreviews.requestLayout() }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductDetailsHeaderItemUiModel
        with(binding) {
            productDetailsTextViewProductName.text = item.productName
            productDetailsTextViewStandardWeight.apply {
                text = item.priceDescription
                isVisible = item.priceDescription.isNotEmpty()
            }

            productDetailsImageViewFavorite.apply {
                // The tap handler only posts to ratingLiveData, so the icon's selected state
                // changes only on the next bind.
                isSelected = item.isFavorite
                isVisible = item.hasFavoriteAction
                setOnClickListener(ProductClickListener(this@ProductDetailsHeaderViewHolder, item, 0))
            }

            imageViewFrozenLabel.isVisible = item.shouldShowFrozenLabel
            productLabelsView.setLabels(item.labels.filterIsInstance<ProductLabelUiModel>())

            (item.rating !== null).let {
                productDetailsRatingView.isVisible = it
                item.rating?.let { rating ->
                    productDetailsRatingView.showRating(rating.toInt(), false, false)
                }
            }

            // The pager indicator appears only with two or more images; zero or one image hides
            // it.
            productDetailsViewPagerProductPreviews.indicatorVisibility = item.productImages.size > 1
            productDetailsTextViewPresenceInStores.setOnClickListener(ProductClickListener(this@ProductDetailsHeaderViewHolder, item, 1))

            // A new handler is set on every bind. It forwards to productDetailsActionProcessor,
            // and its lambda returns each action unchanged.
            productDetailsRatingView.actionProcessor = CarouselActionHandler(productDetailsActionProcessor) { action: Any -> action }
            productDetailsLayoutWeightAlert.apply {
                isVisible = item.priceAndWeightCanChangeMessage.isNotEmpty()
            }
            productDetailsTextViewWeightAlert.apply {
                // Text is set only for a non-empty message. With an empty message the view keeps
                // the previous item's text but is hidden.
                if (item.priceAndWeightCanChangeMessage.isNotEmpty()) {
                    text = item.priceAndWeightCanChangeMessage
                }
                isVisible = item.priceAndWeightCanChangeMessage.isNotEmpty()
            }

            productDetailsImageViewShare.isVisible = item.hasShareAction
            productDetailsImageViewShare.setOnClickListener(ProductClickListener(this@ProductDetailsHeaderViewHolder, item, 2))
        }
        // Submitted after the views are filled, as a copy of productImages.
        imagesAdapter.submitList(item.productImages.toList())
    }

}
