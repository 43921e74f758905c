/*
 * Horizontally scrolling carousel of promo banners with snapping, page dots and item spacing. The
 * init block inflates view_promo_banners, checks that the RecyclerView exists, and attaches one
 * LinearSnapHelper. That same helper drives the scroll listener that reports which banner the
 * carousel settled on. setData creates the adapter on its first call, using the actionProcessor
 * present at that moment, then submits each list. Set actionProcessor before the first setData.
 * The adapter keeps the handler it got, while shown-banner reports read actionProcessor afresh
 * each time.
 */
package ru.av.widgets.banners

import additionaloptions.MultiTypeAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import app.carousel.SnapPositionListener
import androidx.viewbinding.ViewBindings
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.recyclerview.addPageIndicator
import dotsindicator.DotsIndicator
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ViewPromoBannersBinding
import app.promo.banner.PromoBannerItemUiModel
import app.promo.banner.ShownPromoBannerAction
import ru.av.vkusomania.R

class PromoBannersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    private val binding: ViewPromoBannersBinding

    var actionProcessor: EventHandler? = null

    private var adapter: MultiTypeAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_promo_banners, this)
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.bannersWidgetRecyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: "
                    .plus(resources.getResourceName(R.id.bannersWidgetRecyclerView))
            )
        binding = ViewPromoBannersBinding.bind(this)

        // This one instance is both attached to the list and given to the snap listener, so
        // positions are reported from the helper that actually snaps.
        val snapHelper: SnapHelper = LinearSnapHelper()
        with(recyclerView) {
            snapHelper.attachToRecyclerView(this)

            // The pages' dots: the current one white, the others white_40.
            addPageIndicator(
                DotsIndicator(
                    resources.getDimensionPixelSize(R.dimen.spacings_8),
                    resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius),
                    ContextCompat.getColor(context, android.R.color.white),
                    ContextCompat.getColor(context, R.color.white_40),
                    resources.getDimensionPixelSize(R.dimen.spacings_8),
                    0,
                )
            )

            val config = DividerConfig(this.context.resources)
            val spacing = config.toPixelSize(R.dimen.promo_banner_items_spacing)
            // Every side gets the same spacing, and the first and last flags add it before the
            // first item and after the last, so the edge banners are inset too.
            config.setAllSpacings(spacing)
            config.includeFirstLeft = true
            config.includeLastRight = true
            addItemDecoration(DividerItemDecoration(config))
        }
        // Called after the helper is attached above.
        setupSwipeListenerForAnalytics(snapHelper)
    }

    private fun setupSwipeListenerForAnalytics(snapHelper: SnapHelper) {
        // The banner the carousel snaps to is reported as shown.
        binding.bannersWidgetRecyclerView.addOnScrollListener(
            SnapPositionListener(snapHelper, onSnap = { _, position -> onItemClick(this, position) })
        )
    }

    /** Показываем список баннеров. */
    fun setData(data: List<PromoBannerItemUiModel>) {
        // The adapter is created only once. Later calls reuse it, and the handler passed here is
        // never replaced by this class.
        if (adapter == null) {
            // With no actionProcessor yet, the adapter gets a handler that ignores every event.
            adapter = MultiTypeAdapter(actionProcessor ?: EventHandler { }, 15)
            binding.bannersWidgetRecyclerView.adapter = adapter
        }
        adapter?.submitList(data)
    }

    companion object {
        @JvmStatic
        fun onItemClick(view: PromoBannersView, itemPosition: Int) {
            // Before any setData there is no adapter, so nothing is reported.
            val list = view.adapter?.currentList ?: return
            // A null entry at the snapped position is skipped.
            val item = list[itemPosition] as PromoBannerItemUiModel? ?: return
            // Sends the snapped item with its position; the handler is read from the view at this
            // moment, so one set after setData still receives these reports.
            view.actionProcessor?.handle(ShownPromoBannerAction(item, itemPosition))
        }
    }
}
