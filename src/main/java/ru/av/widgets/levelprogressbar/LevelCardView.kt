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
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import d0.h_2
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import viewutils.applyCornerRadius

class LevelCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : MaterialCardView(context, attrs, 0) {

	/**
	 * Runs before the init block because initializers run in declaration order, so the children
	 * exist before the card is styled.
	 */
	private val binding = bindViews()

	init {
		// Flat card with no shadow. The corner radius and the white background come from
		// resources.
		elevation = 0f
		applyCornerRadius(R.dimen.level_card_view_corner_radius)
		setCardBackgroundColor(h_2.getColor(context, R.color.white_100))
	}

	private fun bindViews(): LevelCardBinding {
		// Inflated without attaching, then added as the card's child, so lookups search this
		// inflated root rather than the card.
		val view = LayoutInflater.from(context).inflate(R.layout.view_level_card, this, false)
		addView(view)

		// Every child view is required; the first missing one fails with its resource name
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val cardView = c_2.m(R.id.cardView, view) as View?
			?: throw missingView(R.id.cardView)
		// The guidelines are not part of the binding. They only have to exist, and a missing one
		// fails the same way.
		c_2.m(R.id.guideLineBottom, view) as Guideline?
			?: throw missingView(R.id.guideLineBottom)
		c_2.m(R.id.guideLineEnd, view) as Guideline?
			?: throw missingView(R.id.guideLineEnd)
		c_2.m(R.id.guideLineStart, view) as Guideline?
			?: throw missingView(R.id.guideLineStart)
		c_2.m(R.id.guideLineTop, view) as Guideline?
			?: throw missingView(R.id.guideLineTop)
		val imageViewBonusesIcon = c_2.m(R.id.imageViewBonusesIcon, view) as ImageView?
			?: throw missingView(R.id.imageViewBonusesIcon)
		val imageViewLevelIcon = c_2.m(R.id.imageViewLevelIcon, view) as AppCompatImageView?
			?: throw missingView(R.id.imageViewLevelIcon)
		val progressBarLevel = c_2.m(R.id.progressBarLevel, view) as ProgressBar?
			?: throw missingView(R.id.progressBarLevel)
		val tagViewLevel = c_2.m(R.id.tagViewLevel, view) as TagView?
			?: throw missingView(R.id.tagViewLevel)
		val textViewDescription = c_2.m(R.id.textViewDescription, view) as MaterialTextView?
			?: throw missingView(R.id.textViewDescription)
		val textViewHeader = c_2.m(R.id.textViewHeader, view) as MaterialTextView?
			?: throw missingView(R.id.textViewHeader)
		val textViewLevelAmount = c_2.m(R.id.textViewLevelAmount, view) as MaterialTextView?
			?: throw missingView(R.id.textViewLevelAmount)
		val textViewStatus = c_2.m(R.id.textViewStatus, view) as MaterialTextView?
			?: throw missingView(R.id.textViewStatus)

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
