/*
 * Shows a horizontal, snapping list of news cards with spacing and dot-indicator decorations, a
 * header with a page counter, and a background image for the current card. Assigning uiModel fills
 * the header, background colour and list. Both scroll listeners share one snap helper: while
 * scrolling, the snapped position updates the header counter and background image, and once
 * scrolling is idle a changed page sends a swipe event. Actions that reach handle are passed on to
 * actionProcessor.
 */
package ru.av.widgets.carousel.news

import additionaloptions.MultiTypeAdapter
import images.loadImage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper
import ru.av.vkusomania.databinding.ViewNewsCarouselBinding
import analytics.ImageLoader2
import analytics.events2.NewsCarouselSwipeEvent
import app.carousel.SnapBehavior
import app.carousel.SnapPositionListener
import app.utils.getColorCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import dotsindicator.DotIndicatorDecoration
import dotsindicator.DotsIndicator
import app.events2.Action2
import app.events2.EventHandler
import app.ui.model.CounterUiModel
import newsui.NewsCarouselUiModel
import newsui.OnNewsCardClicked
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView

class NewsCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	FrameLayout(context, attrs),
	EventHandler {

	companion object {
		private const val DEFAULT_INDEX = 0

		// Shows the selected page in the header counter and switches the background image
		fun ViewNewsCarouselBinding.updateHeaderForPage(
			newsCarouselView: NewsCarouselView,
			position: Int
		) {
			(header as HeaderView).uiModel = (header as HeaderView).uiModel?.copy(
				actionUiModel = (header as HeaderView).uiModel?.actionUiModel
					?.let {
						// Only a CounterUiModel is rebuilt; any other action type becomes null
						// here, so the copied header model loses its action.
						it as? CounterUiModel
					}?.let {
						// The counter is 1-based: snapped position 0 shows 1 and position 2 shows
						// 3.
						CounterUiModel(
							counterVisible = it.counterVisible,
							maxCount = it.maxCount,
							currentPosition = position + 1
						)
					}
			)

			// The image comes from the news item at the snapped position; with no uiModel a null
			// url is passed.
			newsCarouselView.setBackgroundImage(
				newsCarouselView.uiModel?.let { it.news[position]?.backgroundImageUrl }
			)
		}
	}

	/**
	 * The adapter is given this view, which implements EventHandler, so it must exist before
	 * binding below runs its apply block and attaches it.
	 */
	private val adapter = MultiTypeAdapter(this, 20)
	/**
	 * While this is null, the actions passed to handle are dropped.
	 */
	var actionProcessor: EventHandler? = null
	/**
	 * Starting at 0 means an idle report of page 0 at start sends no event.
	 */
	private var currentPosition: Int = DEFAULT_INDEX
	/**
	 * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout, and the
	 * list is configured once here at construction.
	 */
	private val binding = ViewNewsCarouselBinding.inflate(LayoutInflater.from(context), this, true).apply {
		val snapHelper = LinearSnapHelper()
		listNews.adapter = adapter
		listNews.addItemDecoration(
			DividerItemDecoration(
				DividerConfig(listNews.context.resources).apply {
					// The same 16-spacing dimension is applied on every side of each card.
					setAllSpacings(toPixelSize(R.dimen.spacings_16))
				}
			)
		)
		// Dot size, radius, colours, bottom margin and one more spacing all come from resources,
		// so the indicator is drawn over the list as a decoration.
		listNews.addItemDecoration(DotIndicatorDecoration(
			DotsIndicator(
				resources.getDimensionPixelSize(R.dimen.spacings_8),
				resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius),
				getColorCompat(
					R.color.page_indicator_highlight_default_color,
					this@NewsCarouselView.context
				),
				getColorCompat(
					R.color.page_indicator_inactive_default_color,
					this@NewsCarouselView.context
				),
				resources.getDimensionPixelSize(R.dimen.page_indicator_default_bottom_margin),
				resources.getDimensionPixelSize(R.dimen.spacings_56)
			)
		))
		// Both listeners below share this snapHelper. The first updates the header on every scroll
		// step. The second reports the settled page only once scrolling is idle.
		snapHelper.attachToRecyclerView(listNews)

		listNews.addOnScrollListener(
			SnapPositionListener(
				snapHelper = snapHelper,
				behavior = SnapBehavior.NOTIFY_ON_SCROLL,
				listener = { position ->
					updateHeaderForPage(this@NewsCarouselView, position)
				}
			)
		)

		listNews.addOnScrollListener(
			SnapPositionListener(
				snapHelper = snapHelper,
				behavior = SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
				listener = { position -> onPageSettled(position) }
			)
		)
	}

	/**
	 * Assigning null only stores it; the views keep showing the previous model.
	 */
	var uiModel: NewsCarouselUiModel? = null
		set(value) {
			field = value
			value?.let {
				setupWithUiModel(uiModel = it)
			}
		}

	private fun setBackgroundImage(backgroundImageUrl: String?) {
		binding.image
			.loadImage(
				url = backgroundImageUrl,
				transition = DrawableTransitionOptions.withCrossFade()
			)
	}

	private fun setupWithUiModel(uiModel: NewsCarouselUiModel) {
		with(binding) {
			// A blank header text hides the header view entirely.
			header.isVisible = uiModel.header.isNotBlank()
			(header as HeaderView).uiModel = uiModel.headerViewUiModel
			setBackgroundColor(uiModel.backgroundColor)
			adapter.submitList(uiModel.news)
		}
	}

	/**
	 * Only real moves are reported (the swipe from the previous news title to this one). A header
	 * out of range becomes an empty string, and currentPosition is stored for the next comparison.
	 */
	private fun onPageSettled(position: Int) {
		val prevIndex = currentPosition
		if (prevIndex != position) {
			val prevTitle = uiModel?.news?.getOrNull(prevIndex)?.header.orEmpty()
			val currentTitle = uiModel?.news?.getOrNull(position)?.header.orEmpty()
			// The last flag is true for a forward swipe: moving from page 1 to 3 sends true, from
			// 3 to 1 sends false.
			ImageLoader2.send(NewsCarouselSwipeEvent(prevTitle, currentTitle, position > prevIndex))
			currentPosition = position
		}
	}

	/**
	 * Forwards every action unchanged to actionProcessor.
	 */
	override fun handle(action: Action2) {
		actionProcessor?.handle(action)
	}
}
