/*
 * A material card that hosts one inflated level layout and exposes its child views through a
 * LevelCardBinding. The binding property is declared before the init block, so the layout is
 * inflated and checked before the card's elevation, corner radius and white background are
 * applied. The card sets up no data binding or listeners itself. The binding is internal, so code
 * in the same module fills it in.
 */
package ru.av.widgets.levelprogressbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import cardbinding.LevelCardBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import utils.applyCornerRadius

class LevelCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : MaterialCardView(context, attrs, 0) {

	/**
	 * This must stay above the init block, because Kotlin runs property initializers and init
	 * blocks in declaration order.
	 */
	internal val binding = bindViews()

	init {
		elevation = 0f
		// The corner radius comes from a dimension resource, so it scales with screen density
		// instead of being a fixed pixel value.
		applyCornerRadius(R.dimen.level_card_view_corner_radius)
		setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_100))
	}

	private fun bindViews(): LevelCardBinding {
		// Inflating with attachToRoot false still uses this card to create layout params for the
		// root. The explicit addView then attaches it as the card's single child.
		val view = LayoutInflater.from(context).inflate(R.layout.view_level_card, this, false)
		addView(view)

		// Every child view is required; the first missing one fails with its resource name
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val cardView = ViewBindings.findChildViewById<android.view.View>(view, R.id.cardView) as View?
			?: throw missingView(R.id.cardView)
		// The four guidelines are checked for presence only. Their references are discarded, so
		// the binding never exposes them.
		ViewBindings.findChildViewById<android.view.View>(view, R.id.guideLineBottom) as Guideline?
			?: throw missingView(R.id.guideLineBottom)
		ViewBindings.findChildViewById<android.view.View>(view, R.id.guideLineEnd) as Guideline?
			?: throw missingView(R.id.guideLineEnd)
		ViewBindings.findChildViewById<android.view.View>(view, R.id.guideLineStart) as Guideline?
			?: throw missingView(R.id.guideLineStart)
		ViewBindings.findChildViewById<android.view.View>(view, R.id.guideLineTop) as Guideline?
			?: throw missingView(R.id.guideLineTop)
		val imageViewBonusesIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.imageViewBonusesIcon) as ImageView?
			?: throw missingView(R.id.imageViewBonusesIcon)
		val imageViewLevelIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.imageViewLevelIcon) as AppCompatImageView?
			?: throw missingView(R.id.imageViewLevelIcon)
		val progressBarLevel = ViewBindings.findChildViewById<android.view.View>(view, R.id.progressBarLevel) as ProgressBar?
			?: throw missingView(R.id.progressBarLevel)
		val tagViewLevel = ViewBindings.findChildViewById<android.view.View>(view, R.id.tagViewLevel) as TagView?
			?: throw missingView(R.id.tagViewLevel)
		val textViewDescription = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewDescription) as MaterialTextView?
			?: throw missingView(R.id.textViewDescription)
		val textViewHeader = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewHeader) as MaterialTextView?
			?: throw missingView(R.id.textViewHeader)
		val textViewLevelAmount = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewLevelAmount) as MaterialTextView?
			?: throw missingView(R.id.textViewLevelAmount)
		val textViewStatus = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewStatus) as MaterialTextView?
			?: throw missingView(R.id.textViewStatus)

		// If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
		// That happens even after every child lookup above has succeeded.
		return LevelCardBinding(
			view as ConstraintLayout,
			cardView,
			imageViewBonusesIcon,
			imageViewLevelIcon,
			progressBarLevel,
			tagViewLevel,
			textViewDescription,
			textViewHeader,
			textViewLevelAmount,
			textViewStatus
		)
	}
}
