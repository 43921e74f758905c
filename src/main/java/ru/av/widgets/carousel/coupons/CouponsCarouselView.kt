/*
 * Shows a snapping carousel of coupons under a header whose counter follows the snapped page. The
 * init block inflates the layout, looks up the header and the list, and sets up the adapter, the
 * spacing and dot-indicator decorations, the snap helper and a scroll listener. Setting uiModel
 * pushes the header model and the coupon list into those views. Actions reaching handle, whether
 * from the adapter or from elsewhere, are passed on to actionProcessor.
 */
package ru.av.widgets.carousel.coupons

import additionaloptions.MultiTypeAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.events2.Action2
import app.carousel.SnapBehavior
import app.ui.model.CounterUiModel
import app.carousel.SnapPositionListener
import androidx.viewbinding.ViewBindings
import app.coupons2.CouponsCarouselUiModel
import app.coupons2.OnCouponCardClicked
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.events2.EventHandler
import dotsindicator.DotIndicatorDecoration
import dotsindicator.DotsIndicator
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView
import app.utils.getColorCompat
import ru.av.vkusomania.databinding.ViewCouponsCarouselBinding

class CouponsCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), EventHandler {

    /**
     * Receives every action passed to handle; while it is null, actions are dropped.
     */
    var actionProcessor: EventHandler? = null

    /**
     * Assigning null stores null but leaves the previously shown header and coupons on screen.
     */
    var uiModel: CouponsCarouselUiModel? = null
        set(value) {
            field = value
            value?.run {
                setupWithUiModel(this)
            }
        }

    private val binding: ViewCouponsCarouselBinding
    /**
     * The adapter is given this view, which is an EventHandler.
     */
    private val adapter = MultiTypeAdapter(this, 18)

    init {
        val snapHelper: SnapHelper = LinearSnapHelper()
        LayoutInflater.from(context).inflate(R.layout.view_coupons_carousel, this)
        // Each lookup throws a NullPointerException naming the missing id if the inflated layout
        // lacks that child; this header reference is later captured by the scroll listener.
        val headerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.couponCarouselHeaderView) as HeaderView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.couponCarouselHeaderView)
            )
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.couponsCarouselRecyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.couponsCarouselRecyclerView)
            )
        // Binding happens after inflation, because bind needs the children to exist already.
        binding = ViewCouponsCarouselBinding.bind(this)
        recyclerView.adapter = adapter

        val dividerConfig = recyclerView.context.resources.run {
            DividerConfig(this).also {
                it.setAllSpacings(it.toPixelSize(R.dimen.spacings_8))
            }
        }

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                dividerConfig
            )
        )

        val radius = resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius)
        val padding = resources.getDimensionPixelSize(R.dimen.spacings_8)
        val highlightColor = getColorCompat(R.color.page_indicator_highlight_default_color, context)
        val normalColor = getColorCompat(R.color.page_indicator_inactive_default_color, context)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.page_indicator_default_bottom_margin)
        val margin = resources.getDimensionPixelSize(R.dimen.spacings_56)
        recyclerView.addItemDecoration(DotIndicatorDecoration(DotsIndicator(padding, radius, highlightColor, normalColor, verticalPadding, margin)))
        // The scroll listener below uses this same snap helper to find the snapped page.
        snapHelper.attachToRecyclerView(recyclerView)

        // If the header has no model, it stays null; if its action is not a CounterUiModel, the
        // copy sets actionUiModel to null. Example: snapping to position 2 gives currentPosition
        // 3.
        recyclerView.addOnScrollListener(
            SnapPositionListener(
                snapHelper,
                SnapBehavior.NOTIFY_ON_SCROLL,
                listener = { position ->
                    // The header's counter shows the snapped page, 1-based.
                    headerView.uiModel = headerView.uiModel?.copy(
                        actionUiModel = (headerView.uiModel?.actionUiModel as? CounterUiModel)?.copy(
                            currentPosition = position + 1
                        )
                    )
                }
            )
        )
    }

    /**
     * Sets the header before submitting the list.
     */
    private fun setupWithUiModel(uiModel: CouponsCarouselUiModel) {
        with(binding.couponCarouselHeaderView) {
            this.uiModel = uiModel.headerViewUiModel
        }
        adapter.submitList(uiModel.coupons)
    }

    /**
     * Passes the action straight to actionProcessor, or does nothing when none is set.
     */
    override fun handle(action: Action2) {
        actionProcessor?.handle(action)
    }
}
