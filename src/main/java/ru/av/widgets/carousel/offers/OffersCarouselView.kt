/*
 * Shows a horizontal, snapping carousel of offer cards with a pager indicator, a header and a
 * per-offer background. Assigning uiModel sets the header, optionally with a show-all action, then
 * submits the offers and scrolls to the selected slide. The header's actions go through a wrapper
 * that logs the show-all press and passes OpenAllOffersAction to actionProcessor. While scrolling,
 * snapped positions go to PageSelectedBinding, and once scrolling is idle the settled offer is
 * logged.
 */
package ru.av.widgets.carousel.offers

import additionaloptions.MultiTypeAdapter
import images.loadImage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper
import ru.av.vkusomania.databinding.ViewOffersCarouselBinding
import app.carousel.SnapBehavior
import app.carousel.SnapPositionListener
import app.utils.getColorCompat
import analytics.ImageLoader2
import app.ui.model.CarouselAction
import app.ui.model.OtherCarouselAction
import app.ui.model.ShowAllAction
import app.ui.model.TextUiModel
import oblerel.OpenAllOffersAction
import rewards.model.RewardWrapper
import app.events2.EventHandler
import app.events2.Action2
import oblerel.OffersCarouselUiModel
import oblerel.PageSelectedBinding
import app.pager.LevelPagerPresenter
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView
import android.graphics.scale.ImageScaleType

class OffersCarouselView @JvmOverloads constructor(
	context: Context,
	attriutes: AttributeSet? = null
) : ConstraintLayout(context, attriutes),
	EventHandler {

	/**
	 * The same snap helper drives both scroll listeners, so they report the same snapped position.
	 */
	internal val snapHelper = LinearSnapHelper()
	private val adapter = MultiTypeAdapter(this, 21)
	var actionProcessor: EventHandler? = null
		set(value) {
			field = value
			// Each assignment rebuilds the header's handler around the new value, so the header
			// always forwards to the latest processor.
			binding.header.actionProcessor = headerActionHandler(value)
		}

	/**
	 * Принимает [CarouselAction] от заголовка карусели.
	 * На действие «показать все» логирует событие и передаёт [OpenAllOffersAction] в [consumer].
	 *
	 * @param consumer обработчик, которому передаётся [OpenAllOffersAction]
	 */
	private fun headerActionHandler(consumer: EventHandler?) = EventHandler { action ->
				// Every incoming action must be a CarouselAction; any other type fails
				// this cast.
				val carouselAction = action as CarouselAction

				// The action is compared with the ShowAllAction object by equality.
				if(carouselAction == ShowAllAction) {
					val offerItem = uiModel
					// With no uiModel, the logged header is an empty string.
					ImageLoader2.logEvent(RewardWrapper(offerItem?.header ?: "", 7, 0))

					consumer?.handle(OpenAllOffersAction)

				}

				else if(carouselAction == OtherCarouselAction) {
				}
	}

	private val binding = ViewOffersCarouselBinding.inflate(LayoutInflater.from(context), this).apply {
		// OfferCardsLayoutManager centres a lone offer at a fixed width and lays out several
		// offers as a normal horizontal row.
		val layoutManager = OfferCardsLayoutManager(this@OffersCarouselView.context)

		listOffers.layoutManager = layoutManager
		val indicator = pagerIndicator
		listOffers.adapter = adapter
		// The indicator follows the offers list through a new LevelPagerPresenter.
		indicator.attachToPager(listOffers, LevelPagerPresenter())
		snapHelper.attachToRecyclerView(listOffers)

		val scrollingListener1 =
			SnapPositionListener(
				snapHelper = snapHelper,
				behavior = SnapBehavior.NOTIFY_ON_SCROLL,
				null,
				listener = PageSelectedBinding(this@OffersCarouselView, 0)
			)
		val scrollingListener2 =
			SnapPositionListener(
				snapHelper = snapHelper,
				behavior = SnapBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
				null,
				listener = { position -> onPageSettled(position) }
			)


		listOf(
			scrollingListener1,
			scrollingListener2
		).forEach {
			// Both listeners are registered on the same list, in the order listed.
			listOffers.addOnScrollListener(it)
		}

	}

	/**
	 * Assigning null only stores it; header and list keep their previous content.
	 */
	var uiModel: OffersCarouselUiModel? = null
		set(value) {
			field = value
			value?.let {
				setupWithUiModel(uiModel = it)
			}
		}

	private fun setupWithUiModel(uiModel: OffersCarouselUiModel) {
		with(binding) {
			// A blank header text hides the header view.
			header.isVisible = uiModel.header.isNotBlank()
			// With offers to list, the header's action is "show all".
			(header as HeaderView).uiModel = uiModel.headerViewUiModel?.copy(actionUiModel = if (uiModel.isShowAllButtonVisible) {
				// The show-all action is a localized label with a right-arrow icon.
				TextUiModel(context.getString(R.string.carousel_block_show_all), R.drawable.ic_16_arrow_right, null)
			} else null)

		}

		// The scroll runs in the submit callback, after the new list has been applied, so the
		// selected slide's position is already in the adapter.
		adapter.submitList(uiModel.offers) {
			binding.listOffers.smoothScrollToPosition(uiModel.selectedSlide)

		}
	}

	/** Logs the swipe to the offer at [position] (0-based); an offer outside the list sends nothing. */
	private fun onPageSettled(position: Int) {
		uiModel?.offers?.getOrNull(position)?.let { offer ->
			ImageLoader2.send(RewardWrapper(offer.entryPoint, offer.header, position, 6))
		}
	}

	/**
	 * Actions from the adapter's items are forwarded unchanged to actionProcessor.
	 */
	override fun handle(action: Action2) {
		actionProcessor?.handle(action)
	}

	fun invalidateBackground(position: Int) {
		// The offer's own colour is used; grey_20 is the fallback when there is no model, no
		// offers or no colour on the offer.
		setBackgroundColor(
			uiModel?.offers?.get(position)?.backgroundColor ?: getColorCompat(R.color.grey_20, context)
		)

		// The primary image is centred inside the view, with the secondary url given as a
		// fallback.
		binding.image.loadImage(
			url = uiModel?.offers?.get(position)?.backgroundImagePrimaryUrl,
			scaleType = ImageScaleType.CENTER_INSIDE,
			fallbackUrl = uiModel?.offers?.get(position)?.backgroundImageSecondaryUrl
		)
	}

	companion object {
		private const val DEFAULT_INDEX = 0
	}
}
