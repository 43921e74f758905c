/*
 * Shows one product from a ProductCardUiModel: assigning uiModel rewrites the child views in one
 * pass, and a null model keeps the old content. Init inflates the binding and routes favorite,
 * card and cart-controller events to handler objects given this view. With several images, a
 * ViewPager2 loops over a list padded with edge copies. The page callback registered in init jumps
 * off those copies and scales scroll progress by uiModel's image count for the dot indicator. One
 * image, or none, goes to a plain image view instead.
 */
package ru.av.widgets.productcard

import images.loadImage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.offers.subscription.OfferBySubscriptionAdapter
import com.google.android.material.card.MaterialCardView
import app.events2.EventHandler
import androidx.viewpager2.widget.ViewPager2
import product.label.ProductLabelUiModel
import productcard.action.ProductCardActionHandler
import productcard.action.ProductCardClickListener
import ru.av.vkusomania.databinding.ViewProductCardBinding
import ru.av.vkusomania.R
import app.productcard2.ProductCardUiModel

class ProductCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs, 0) {

    private val binding: ViewProductCardBinding

    private var pagerAdapter: OfferBySubscriptionAdapter? = null

    /**
     * This one instance is passed to every adapter the setter builds, so pages from successive
     * models report to the same handler.
     */
    private val pagerCallback = ProductCardActionHandler(this, 1)

    var uiModel: ProductCardUiModel? = null
        set(value) {
            field = value
            if (value == null) return

            with(binding) {
                val hideCartButton = value.shouldHideCartButton
                // When the cart button is hidden the card stops handling taps, though the listener
                // set in init stays attached.
                isClickable = !hideCartButton

                productCardTextViewProductName.text = value.name

                // labels is keyed by Boolean: false holds tag labels, true holds bonus labels, and
                // either key may be missing. Only ProductLabelUiModel elements reach the label
                // views.
                val labels = value.labels
                val tag = labels[false]
                val bonuses = labels[true]

                productLabelsViewTag.setLabels(tag.orEmpty().filterIsInstance<ProductLabelUiModel>())
                productLabelsViewBonus.setLabels(bonuses.orEmpty().filterIsInstance<ProductLabelUiModel>())

                productLabelsViewTag.isVisible = !tag.isNullOrEmpty()
                productLabelsViewBonus.isVisible = !bonuses.isNullOrEmpty()

                // Unlike the bonus label row, this shows whenever the true key exists, even if its
                // list is empty.
                viewBonus.isVisible = bonuses != null

                imageViewFrozenLabel.isVisible = value.isShowFrozenLabel

                productCardCartStateController.uiModel = value.cartStateControllerUiModel

                with(productCardImageViewAddToFavorite) {
                    isSelected = value.isFavorite
                    isVisible = value.hasFavoriteAction
                }

                with(productCardRatingView) {
                    // Shown only for a non-null rating above zero; a rating of 0.0 or null hides
                    // it.
                    isVisible = value.averageRating?.let { it > 0 } == true
                    value.averageRating?.let { showRating(it, false, false) }
                }

                with(productCardTextViewPriceDescription) {
                    text = value.priceDescription
                    // isInvisible keeps the row's layout space when there is no price model.
                    isInvisible = value.priceModel == null
                }

                val images = value.images
                if (images.size > 1) {
                    with(viewPagerWithIndicatorImages) {
                        viewPagerWithIndicatorImages.isVisible = true
                        cardViewProductPicture.isVisible = false
                        scrollingPagerIndicator.isVisible = true
                        pagerAdapter = OfferBySubscriptionAdapter(pagerCallback, 1)
                        setAdapter(pagerAdapter)

                        pagerAdapter?.let { adapter ->
                            // Surrounds the images with the last and the first one so the pager can loop.
                            val newList = images.toMutableList<Any>()
                            if (images.size > 1) {
                                val firstItem = images.firstOrNull()
                                val lastItem = images.lastOrNull()

                                lastItem?.let { newList.add(0, lastItem) }
                                firstItem?.let { newList.add(newList.size, firstItem) }
                            }
                            adapter.submitList(newList)
                        }

                        // The dots count only real images, not the two edge copies.
                        scrollingPagerIndicator.dotCount = images.size

                        // Position 1 is the first real image, just after the prepended copy of the
                        // last.
                        val initIndex = if (images.size > 1) 1 else 0
                        setCurrentItem(initIndex, false)
                    }
                } else {
                    // An empty list leaves firstImage null, so the placeholder is shown.
                    val firstImage = images.firstOrNull()
                    viewPagerWithIndicatorImages.isVisible = false
                    scrollingPagerIndicator.isVisible = false
                    cardViewProductPicture.isVisible = true
                    imageViewProductPicture.loadImage(
                        url = firstImage?.imageUrl.orEmpty(),
                        placeholder = R.drawable.ic_24_image,
                    )
                }
            }
        }

    var actionProcessor: EventHandler? = null

    init {
        binding = ViewProductCardBinding.inflate(LayoutInflater.from(context), this, true)

        with(binding) {
            // Cart-controller events and pagerCallback use the same handler class, built with 0
            // here and 1 there.
            productCardCartStateController.actionProcessor = ProductCardActionHandler(this@ProductCardView, 0)

            productCardImageViewAddToFavorite.setOnClickListener(
                ProductCardClickListener(this@ProductCardView, ProductCardClickListener.FAV_CLICKED)
            )

            this@ProductCardView.setOnClickListener(ProductCardClickListener(this@ProductCardView, 1))

            viewPagerWithIndicatorImages.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Jumps from the added edge pages back into the looped image list.
                        val itemCount = viewPagerWithIndicatorImages.adapter?.itemCount ?: 0
                        // With the five-page list for A, B, C, landing on page 0 (the copy of C)
                        // jumps to 3, and landing on 4 (the copy of A) jumps to 1. The jump is not
                        // animated, so the user never sees the copy swap out.
                        if (itemCount > 1) {
                            when (position) {
                                0 -> viewPagerWithIndicatorImages.setCurrentItem(itemCount - 2, false)
                                itemCount - 1 -> viewPagerWithIndicatorImages.setCurrentItem(1, false)
                            }
                        }
                    }

                    override fun onPageScrolled(page: Int, offset: Float, offsetPixels: Int) {
                        uiModel?.let {
                            // Maps progress onto a 0 to 1000 scale divided by image count. With 3
                            // images, page 1 at offset 0.5 gives 500 / 3 = 166 plus 1000 / 3 =
                            // 333, so 499 goes to the indicator; integer division drops
                            // remainders.
                            val offsetScaled = (offset * 1000).toInt() / it.images.size
                            val startPosition = page * 1000 / it.images.size
                            val finalPosition = startPosition + offsetScaled

                            scrollingPagerIndicator.updateIndicatorsOffset(finalPosition)
                        }
                    }
                }
            )

            (viewPagerWithIndicatorImages.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
