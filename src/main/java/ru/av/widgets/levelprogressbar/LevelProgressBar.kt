package ru.av.widgets.levelprogressbar

import adapters.LevelsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.SkeletonLayout
import androidx.core.content.ContextCompat
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.ui.dispatch.DispatchRunnable
import app.events2.EventHandler
import skeleton.b_2
import skeleton.d_2
import levelcard.LevelCardUiModel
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
			// Forwarded to the adapter on every assignment, including null.
			adapter.actionProcessor = value
		}

	var skeleton: b_2? = null

	var levels: List<LevelCardUiModel> = emptyList()
		set(value) {
			field = value
			// Every assignment resubmits the whole list to the adapter.
			adapter.submitItems(value, DispatchRunnable(this, 6))
		}

	var scrollToCurrentOnUpdate = true

	private var lastPosition = -1

	/**
	 * Declared before the init block so it is already built when the recycler view receives it.
	 */
	private val adapter: LevelsAdapter = LevelsAdapter(this)

	private val binding: ProgressBarBinding

	init {
		LayoutInflater.from(context).inflate(R.layout.view_level_progress_bar, this)
		val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerView) as AvRecyclerView?
			?: throw NullPointerException(
				"Missing required view with ID: " + resources.getResourceName(R.id.recyclerView)
			)
		binding = ProgressBarBinding(this, recyclerView, 0)
		recyclerView.adapter = adapter

		val resources = recyclerView.context.resources
		val dividerConfig = DividerConfig(resources)
		// Items are spaced by the spacings_4 dimension.
		dividerConfig.setSpacing(dividerConfig.pixelSize(R.dimen.spacings_4))
		recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))

		skeleton = com.bumptech.glide.d_2.g(
			recyclerView,
			R.layout.item_level_card,
			5,
			d_2(
				ContextCompat.getColor(context, R.color.white_100),
				toPixelFloat(R.dimen.card_corner_radius_20, context),
				ContextCompat.getColor(context, R.color.skeleton_shimmer),
				SkeletonLayout.e,
			),
		)
		recyclerView.addOnScrollListener(LevelScrollListener(this, recyclerView))
		PagerSnapHelper().attachToRecyclerView(recyclerView)

		// The levels setter does not run during construction, so the empty default list is set
		// here directly.
		adapter.setItems(levels)
	}

	// When hiding, only acts if the skeleton is currently shown
	fun showSkeleton(show: Boolean): Unit? =
		if (show) {
			// Returns null when no skeleton is set.
			skeleton?.b()
		} else {
			skeleton?.takeIf { it.a() }?.c()
		}
}
