/*
 * A FrameLayout widget that shows a product list, switching between a skeleton placeholder and
 * real content as its uiModel is assigned. A PendingLoadProducts model hides the content and shows
 * the skeleton. A ProductsLoaded model hides the skeleton, submits the products to the
 * MultiTypeAdapter with a fade when the set of items changes, and fills in the header, background
 * color and background image. The adapter reports card actions back to this view through handle,
 * which passes them on to actionProcessor. Required child views are looked up once in init, and
 * construction throws if any is missing.
 */
package ru.av.widgets.carousel.product

import androidx.core.content.ContextCompat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import images.loadImage
import app.events2.Action2
import app.events2.EventHandler
import app.diff.DiffItem
import app.products.block.PendingLoadProducts
import app.products.block.ProductsCarouselUiModel
import app.products.block.ProductsLoaded
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import additionaloptions.MultiTypeAdapter
import androidx.viewbinding.ViewBindings
import helpers.NavigationHelper
import viewutils.animateVisibility
import viewextensions.setCorners
import productcard.action.ProductCardAction
import ru.av.vkusomania.R
import ru.av.widgets.feed.view.FeedWidgetHeaderView

class ProductsCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), EventHandler {

    /**
     * Assigning null leaves the current display unchanged, and model types other than the two
     * handled below are ignored.
     */
    var uiModel: ProductsCarouselUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    /**
     * While this is null, actions from the cards are dropped.
     */
    var actionProcessor: EventHandler? = null

    /**
     * This view is passed as the adapter's event handler, which is how card actions reach handle.
     */
    private val adapter = MultiTypeAdapter(this, MultiTypeAdapter.PROMO_PRODUCT_CARD)
    private val contentGroup: Group
    private val skeleton: ProductCarouselSkeletonView
    private val header: FeedWidgetHeaderView
    private val backgroundImage: AppCompatImageView
    private val recyclerView: RecyclerView

    fun setOnAllButtonClickListener(onClickListener: OnClickListener) {
        header.setOnAllButtonClickListener(onClickListener)
    }

    init {
        // With this view as the root, the layout's children are attached directly, so the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_product_carousel, this)

        // Required children of the layout; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        contentGroup = ViewBindings.findChildViewById<android.view.View>(this, R.id.productCarouselContentGroup) as Group?
            ?: missingView(R.id.productCarouselContentGroup)
        skeleton = ViewBindings.findChildViewById<android.view.View>(this, R.id.productCarouselSkeleton) as ProductCarouselSkeletonView?
            ?: missingView(R.id.productCarouselSkeleton)
        header = ViewBindings.findChildViewById<android.view.View>(this, R.id.productsCarouselFeedWidgetHeaderView) as FeedWidgetHeaderView?
            ?: missingView(R.id.productsCarouselFeedWidgetHeaderView)
        backgroundImage = ViewBindings.findChildViewById<android.view.View>(this, R.id.productsCarouselImageViewBackground) as AppCompatImageView?
            ?: missingView(R.id.productsCarouselImageViewBackground)
        recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.productsCarouselRecyclerViewProducts) as RecyclerView?
            ?: missingView(R.id.productsCarouselRecyclerViewProducts)

        // Lets children draw outside this view's bounds.
        clipChildren = false
        recyclerView.adapter = adapter
        // Without an item animator, list changes are not animated by RecyclerView; the fade
        // through animateVisibility is the only transition.
        recyclerView.itemAnimator = null
        // Applies the same spacing dimension on every side of each item.
        recyclerView.addItemDecoration(DividerItemDecoration(DividerConfig(recyclerView.context.resources).apply {
            setAllSpacings(toPixelSize(R.dimen.products_carousel_product_line_spacing))
        }))
        rootView.setCorners(R.dimen.carousel_corners_radius)
    }

    private fun setupWithUiModel(uiModel: ProductsCarouselUiModel) {
        when (uiModel) {
            is PendingLoadProducts -> {
                contentGroup.visibility = View.GONE
                setSkeletonVisible(true)
            }
            is ProductsLoaded -> {
                setSkeletonVisible(false)
                val newProducts = uiModel.products
                val oldProducts = adapter.currentList
                // Items are compared by diffKey in order. For example, old [a, b] and new [a, b]
                // are submitted in place with no fade, while new [b, a] or [a, c] goes through the
                // fade branch. Each current item must be a DiffItem, or the cast throws.
                if (oldProducts.map { (it as DiffItem).diffKey } == newProducts.map { it.diffKey }) {
                    adapter.submitList(newProducts)
                    contentGroup.visibility = View.VISIBLE
                } else {
                    val updateProducts = {
                        adapter.submitList(newProducts)
                        recyclerView.animateVisibility(true)
                    }
                    // If the content is hidden, for example on the first load after the skeleton,
                    // the list starts fully transparent, is shown, and then fades in. Otherwise
                    // the old list fades out first and is swapped only in onEnd, so the swap never
                    // happens while it is visible.
                    if (contentGroup.visibility != View.VISIBLE) {
                        recyclerView.alpha = 0f
                        contentGroup.visibility = View.VISIBLE
                        updateProducts()
                    } else {
                        recyclerView.animateVisibility(false, onEnd = updateProducts)
                    }
                }

                // The all button is shown only when both the button and its link are non-null.
                header.setShowAllButtonVisible(uiModel.button?.link != null)
                // A missing background color falls back to grey_20.
                setBackgroundColor(uiModel.backgroundColor ?: ContextCompat.getColor(context, R.color.grey_20))
                header.apply {
                    header = uiModel.header
                    textBelowHeader = uiModel.textBelowHeader
                }
                backgroundImage.loadImage(url = uiModel.backgroundImageUrl)
            }
            else -> Unit
        }
    }

    /**
     * Changes both the skeleton's visibility and its shimmer state, so the two stay in step.
     */
    fun setSkeletonVisible(isVisible: Boolean) {
        skeleton.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            skeleton.showSkeleton()
        } else {
            skeleton.showOriginal()
        }
    }

    /**
     * Forwards every card action unchanged.
     */
    override fun handle(action: Action2) {
        actionProcessor?.handle(action)
    }
}
