/*
 * Shows a horizontally snapping carousel of stamp product cards and switches between loading, data
 * and error panels based on the model assigned to uiModel. The init block inflates the layout,
 * checks that every required child exists, then attaches the adapter, a spacing decoration, a dots
 * indicator decoration and a LinearSnapHelper. When the carousel settles on a card, the snap
 * listener calls onPageSelected, which updates the header counter and loads that card's image as
 * the background. Card taps raised by the adapter go through handle to actionProcessor, so taps
 * are dropped while no processor is set.
 */
package ru.av.widgets.carousel.stamps

import androidx.core.content.ContextCompat

import android.util.AttributeSet
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.carousel.SnapBehavior
import app.carousel.SnapPositionListener
import events.EventHandler
import app.product7.ErrorProducts
import app.product7.LoadingProducts
import app.product7.OnProductCardClicked
import app.product7.ProductListItem
import app.product7.ProductsData
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import additionaloptions.MultiTypeAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import dotsindicator.DotsIndicator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.av.vkusomania.databinding.ViewStampProductsCarouselBinding
import dotsindicator.DotIndicatorDecoration
import stamp.card.StampProductCardUiModel
import ru.av.vkusomania.R
import ru.av.widgets.feed.view.FeedWidgetHeaderWithCounterView

class StampProductsCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), EventHandler<OnProductCardClicked> {

    /**
     * Assigning a non-null model redraws the panels for its state, while assigning null keeps
     * whatever is already shown.
     */
    var uiModel: ProductListItem? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    /**
     * Receives the card taps forwarded by handle; while this is null they go nowhere.
     */
    var actionProcessor: EventHandler<OnProductCardClicked>? = null

    private val binding: ViewStampProductsCarouselBinding

    private val adapter: MultiTypeAdapter

    init {
        // The root is inflated without attaching and then added explicitly, so it becomes the
        // single child of this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_stamp_products_carousel, this, /** attachToRoot = */ false)
        addView(view)

        // Every child view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // A missing child gives null and throws the named exception, while a child of another type
        // fails the cast with a ClassCastException instead.
        val errorViewImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.errorViewImage) as AppCompatImageView?
            ?: throw missingView(R.id.errorViewImage)
        val errorViewTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.errorViewTitle) as AppCompatTextView?
            ?: throw missingView(R.id.errorViewTitle)
        val errorViewContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselErrorViewContainer) as LinearLayout?
            ?: throw missingView(R.id.stampProductCarouselErrorViewContainer)
        val header = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselHeader) as FeedWidgetHeaderWithCounterView?
            ?: throw missingView(R.id.stampProductCarouselHeader)
        val imageViewBackground = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselImageViewBackground) as AppCompatImageView?
            ?: throw missingView(R.id.stampProductCarouselImageViewBackground)
        val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselProgressBar) as CircularProgressIndicator?
            ?: throw missingView(R.id.stampProductCarouselProgressBar)
        val progressBarContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselProgressBarContainer) as FrameLayout?
            ?: throw missingView(R.id.stampProductCarouselProgressBarContainer)
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampProductCarouselRecyclerView) as RecyclerView?
            ?: throw missingView(R.id.stampProductCarouselRecyclerView)
        // The binding is created only after every required child has been confirmed above.
        binding = ViewStampProductsCarouselBinding.bind(view)

        // The adapter's card taps reach this view, which implements EventHandler<OnProductCardClicked>.
        adapter = MultiTypeAdapter({ action -> if (action is OnProductCardClicked) handle(action) }, 23)
        recyclerView.adapter = adapter
        val dividerConfig = DividerConfig(recyclerView.context.resources)
        // The same spacing dimension is applied on every side of each card.
        dividerConfig.setAllSpacings(dividerConfig.toPixelSize(R.dimen.spacings_8))
        recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))

        binding.let { binding ->
            val indicatorRadius = resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius)
            val indicatorSpacing = resources.getDimensionPixelSize(R.dimen.spacings_8)
            val indicatorHighligthColor = ContextCompat.getColor(context, R.color.page_indicator_highlight_default_color)
            val indicatorInactiveColor = ContextCompat.getColor(context, R.color.page_indicator_inactive_default_color)
            val bottomMargin = resources.getDimensionPixelSize(R.dimen.page_indicator_default_bottom_margin)
            // Together with the bottom margin, this offset is passed to the dots indicator to
            // place the dots relative to the cards.
            val itemBottomOffset = resources.getDimensionPixelSize(R.dimen.stamp_product_carousel_item_bottom_offset)
            val indicatorDecoration = DotsIndicator(
                indicatorSpacing,
                indicatorRadius,
                indicatorHighligthColor,
                indicatorInactiveColor,
                bottomMargin,
                itemBottomOffset,
            )
            recyclerView.addItemDecoration(DotIndicatorDecoration(indicatorDecoration))
            // The snap helper settles each fling on one card, and the listener reports that card's
            // adapter position through onSnap while scrolling.
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(
                SnapPositionListener(
                    snapHelper,
                    SnapBehavior.NOTIFY_ON_SCROLL,
                    onSnap = { _, position -> onPageSelected(binding, this, position) },
                )
            )
        }
    }

    /**
     * Snapping to position 0 sets the header counter to 1, so the counter is one-based. The
     * background URL is read only when the current model is ProductsData and the card at that
     * position is a StampProductCardUiModel; an out-of-range position or any other card type
     * passes a null URL on.
     */
    private fun onPageSelected(binding: ViewStampProductsCarouselBinding, view: StampProductsCarouselView, position: Int) {
        binding.stampProductCarouselHeader.currentPosition = position + 1
        val products = view.uiModel as? ProductsData
        val backgroundImage = (products?.products?.getOrNull(position) as? StampProductCardUiModel)?.imageUrl
        view.setBackgroundImage(backgroundImageUrl = backgroundImage)
    }

    private fun setBackgroundImage(backgroundImageUrl: String?) {
        val imageViewBackground = binding.stampProductCarouselImageViewBackground
        // The request is tied to the background view, so a new call targets the same view and
        // cross-fades from the previous image.
        Glide.with(imageViewBackground)
            .load(backgroundImageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageViewBackground)
    }

    /**
     * Each state branch sets all five panel flags, so nothing shown by an earlier state carries
     * over.
     */
    private fun setupWithUiModel(uiModel: ProductListItem) {
        val header = binding.stampProductCarouselHeader
        val progressBarContainer = binding.stampProductCarouselProgressBarContainer
        val imageViewBackground = binding.stampProductCarouselImageViewBackground
        val recyclerView = binding.stampProductCarouselRecyclerView
        val errorViewContainer = binding.stampProductCarouselErrorViewContainer
        // The title is set for every state and falls back to an empty string when it is null.
        header.header = uiModel.title.orEmpty()

        when (uiModel) {
            is LoadingProducts -> {
                progressBarContainer.isVisible = true
                header.counterVisible = false
                // Invisible rather than gone, so the background keeps its space in the layout
                // while loading.
                imageViewBackground.isInvisible = true
                recyclerView.isGone = true
                errorViewContainer.isVisible = false
            }
            is ProductsData -> {
                errorViewContainer.isGone = true
                progressBarContainer.isGone = true
                header.counterVisible = true
                // The counter's upper bound is the product count, so with 5 products snapping
                // moves it from 1 to 5.
                header.maxCount = uiModel.products.size
                imageViewBackground.isVisible = true
                recyclerView.isVisible = true
                // The adapter receives a new list built from the products rather than the model's
                // own collection.
                adapter.submitList(uiModel.products.toList())
            }
            is ErrorProducts -> {
                errorViewContainer.isVisible = true
                progressBarContainer.isGone = true
                header.counterVisible = false
                imageViewBackground.isInvisible = true
                recyclerView.isGone = true
            }
        }
    }

    /**
     * Forwards taps arriving from the adapter.
     */
    override fun handle(action: OnProductCardClicked) {
        actionProcessor?.handle(action)
    }
}
