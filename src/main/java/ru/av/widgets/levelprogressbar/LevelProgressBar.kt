/*
 * A horizontal, snapping list of level cards backed by LevelsAdapter. While loading, it can cover
 * the list with a shimmering placeholder. Assigning levels submits them to the adapter, and once
 * the update completes, the list jumps to the first card whose status is CURRENT. Setting
 * actionProcessor forwards the handler to the adapter. That property's setter only works after
 * construction, because the adapter is created during initialization.
 */
package ru.av.widgets.levelprogressbar

import adapters.LevelsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import androidx.core.content.ContextCompat
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.events2.EventHandler
import levelcard.LevelCardUiModel
import levelcard.LevelStatus
import levelcard.LevelScrollListener
import progressbinding.ProgressBarBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import viewutils.toPixelFloat

class LevelProgressBar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

	var actionProcessor: EventHandler? = null
		set(value) {
			field = value
			adapter.actionProcessor = value
		}

	var skeleton: Skeleton? = null

	/**
	 * The field is stored before the items are submitted, so scrollToCurrentLevel searches the
	 * same list the adapter received.
	 */
	var levels: List<LevelCardUiModel> = emptyList()
		set(value) {
			field = value
			adapter.submitItems(value) { scrollToCurrentLevel() }
		}

	/**
	 * When false, list updates keep the current scroll position instead of jumping to the current
	 * level.
	 */
	var scrollToCurrentOnUpdate = true

	/**
	 * Starts at -1, the value of RecyclerView.NO_POSITION, until a scroll to the current level
	 * records an index.
	 */
	var lastPosition = -1

	private val adapter: LevelsAdapter = LevelsAdapter(this)

	val binding: ProgressBarBinding

	init {
		LayoutInflater.from(context).inflate(R.layout.view_level_progress_bar, this)
		val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerView) as AvRecyclerView?
			?: throw NullPointerException(
				"Missing required view with ID: " + resources.getResourceName(R.id.recyclerView)
			)
		// The binding holds this view, the recycler and a fixed 0 as its third argument.
		binding = ProgressBarBinding(this, recyclerView, 0)
		recyclerView.adapter = adapter

		val resources = recyclerView.context.resources
		val dividerConfig = DividerConfig(resources)
		// The same spacing value is applied to every side of each item.
		dividerConfig.setAllSpacings(dividerConfig.toPixelSize(R.dimen.spacings_4))
		recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))

		// Until showSkeleton(false) reveals the real items, the placeholder draws five
		// item_level_card rows using the white card colour, a 20-corner-radius dimension and the
		// default shimmer timing, direction and angle.
		skeleton = recyclerView.applySkeleton(
			R.layout.item_level_card,
			5,
			SkeletonConfig(
				ContextCompat.getColor(context, R.color.white_100),
				toPixelFloat(R.dimen.card_corner_radius_20, context),
				SkeletonLayout.DEFAULT_SHIMMER_SHOW,
				ContextCompat.getColor(context, R.color.skeleton_shimmer),
				SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS,
				SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
				SkeletonLayout.DEFAULT_SHIMMER_ANGLE,
			),
		)
		recyclerView.addOnScrollListener(LevelScrollListener(this, recyclerView))
		// The snap helper settles scrolling on one card at a time, so each fling ends with a
		// single level aligned.
		PagerSnapHelper().attachToRecyclerView(recyclerView)

		// At this point levels is still the empty default, so the adapter starts with no items.
		adapter.setItems(levels)
	}

	/** Run after each list update: shows the CURRENT level, unless [scrollToCurrentOnUpdate] is off. */
	fun scrollToCurrentLevel() {
		// indexOfFirst returns -1 when no level is CURRENT, which equals NO_POSITION, so that case
		// does nothing. If the CURRENT level is at index 2, lastPosition becomes 2 and the list
		// scrolls to 2.
		val index =
			levels.indexOfFirst { levelUiModel -> levelUiModel.status == LevelStatus.CURRENT }
		if (index != RecyclerView.NO_POSITION) {
			if (scrollToCurrentOnUpdate) {
				lastPosition = index
				binding.recyclerView.scrollToPosition(index)
			}
		}
	}

	// When hiding, only acts if the skeleton is currently shown
	fun showSkeleton(show: Boolean): Unit? =
		if (show) {
			skeleton?.showSkeleton()
		} else {
			skeleton?.takeIf { it.isSkeleton() }?.showOriginal()
		}
}
