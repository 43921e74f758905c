package ru.av.feature.loyalty.screens.zallavex.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.events2.ActionProcessor
import clicks.ActionClickListener
import com.google.crypto.tink.internal.t_2
import app.punchcard.model.PunchCardUiModel
import ui.punchcard.PunchStepWidget
import ru.av.vkusomania.databinding.ViewPunchCardWidgetBinding
import ru.av.vkusomania.R
import utils.setImageUrl
import utils.applyCornerRadius

class PunchCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet, 0) {

    private val binding: ViewPunchCardWidgetBinding =
        ViewPunchCardWidgetBinding.inflate(LayoutInflater.from(context), this)

    var actionProcessor: ActionProcessor? = null

    /**
     * Setting null keeps the views showing the previous model; only non-null values rebind.
     */
    var punchCardModel: PunchCardUiModel? = null
        set(value) {
            field = value
            value?.let { setupWithModel(it) }
        }

    init {
        val radius = resources.getDimension(R.dimen.corner_radius_16)
        applyCornerRadius(radius)
        setOnClickListener(ActionClickListener(this, 19))
    }

    private fun setupBackground(model: PunchCardUiModel) {
        model.backgroundColor?.let {
            // Color.parseColor throws IllegalArgumentException for an unparsable string; a null
            // color leaves the current background in place.
            background = ColorDrawable(Color.parseColor(it))
        }

        binding.imageViewPunchBackground.run {
            // Cleared first so a rebind never shows the previous model's image, even when the new
            // URL is blank and the view is hidden.
            setImageDrawable(null)
            visibility = if (model.backgroundImageUrl.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            setImageUrl(
                imageUrl = model.backgroundImageUrl,
                thumbnailImageUrl = model.backgroundThumbnailImageUrl,
            )
        }
    }

    private fun setupWithModel(model: PunchCardUiModel) {
        binding.run {
            imageViewPunch.setImageUrl(
                imageUrl = model.imageUrl,
                thumbnailImageUrl = model.thumbnailImageUrl,
            )

            textViewPunchName.text = model.name
            tagViewPunchRule.setUiModel(model.tagUiModel)
            tagViewPunchCost.run {
                visibility = if (model.costTagVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                t_2.K(this, model.costTag)
            }

            setupBackground(model)

            // Emptied on every bind; otherwise each new model would add its steps after the old
            // ones.
            linearLayoutEvenSteps.removeAllViews()
            linearLayoutOddSteps.removeAllViews()

            // Steps run 1..totalSteps, so a total of zero adds no widgets.
            val stepsToBeSeen = (1..model.totalSteps).asSequence()

            stepsToBeSeen.forEach { index ->
                val stepModel = model.getStepUiModel(stepNumber = index)

                // Numbering starts at 1: steps 1, 3, 5 go to linearLayoutEvenSteps and 2, 4, 6 to
                // linearLayoutOddSteps.
                if (index % 2 == 0) {
                    linearLayoutOddSteps.addView(
                        /* child = */
                        PunchStepWidget(
                            /* context = */
                            context,
                            /* model = */
                            stepModel,
                        )
                    )
                } else {
                    linearLayoutEvenSteps.addView(
                        /* child = */
                        PunchStepWidget(
                            /* context = */
                            context,
                            /* model = */
                            stepModel,
                        )
                    )
                }
            }

            // Acquired only on exact equality, e.g. 6 of 6; 7 of 6 does not count, and 0 of 0
            // does.
            val acquired = with(model) {
                stepsCompleted == totalSteps
            }

            viewAcquiredOverlay.isVisible = acquired
            imageViewAcquired.isVisible = acquired
        }
    }

}
