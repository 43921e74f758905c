/*
 * Draws one punch card as a ConstraintLayout that inflates its child layout into itself and
 * redraws whenever punchCardModel is set to a non-null model. setupWithModel fills the image,
 * name, rule tag and cost tag, and hands the background to setupBackground. It also rebuilds the
 * step widgets, split across two linear layouts by step parity, and shows the acquired overlay
 * when completed steps equal total steps. A tap sends PunchCardClicked with the current model to
 * actionProcessor. setCostTag renders a cost as repeated coloured characters and is also used by
 * the replacement screen.
 */
package ru.av.feature.loyalty.screens.zallavex.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.events2.EventHandler
import app.punchcard.model.PunchCostTagUiModel
import ui.punchcard.PunchCardClicked
import app.punchcard.model.PunchCardUiModel
import ui.punchcard.PunchStepWidget
import ru.av.vkusomania.databinding.ViewPunchCardWidgetBinding
import ru.av.vkusomania.R
import images.loadImage
import utils.applyCornerRadius

class PunchCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet, 0) {

    private val binding: ViewPunchCardWidgetBinding =
        ViewPunchCardWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Optional; with no handler set, taps are ignored.
     */
    var actionProcessor: EventHandler? = null

    /**
     * Setting null stores it but leaves the views showing the previous card.
     */
    var punchCardModel: PunchCardUiModel? = null
        set(value) {
            field = value
            value?.let { setupWithModel(it) }
        }

    init {
        applyCornerRadius(R.dimen.corner_radius_16)
        // A tap reports the bound card; before the first model it does nothing.
        setOnClickListener { punchCardModel?.let { actionProcessor?.handle(PunchCardClicked(it)) } }
    }

    private fun setupBackground(model: PunchCardUiModel) {
        // With no colour the previous background stays. Color.parseColor throws
        // IllegalArgumentException on an unrecognised colour string.
        model.backgroundColor?.let {
            background = ColorDrawable(Color.parseColor(it))
        }

        binding.imageViewPunchBackground.run {
            // Clears the earlier image first, so the previous card's background is not shown while
            // the new one loads.
            setImageDrawable(null)
            visibility = if (model.backgroundImageUrl.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            loadImage(
                url = model.backgroundImageUrl,
                thumbnail = model.backgroundThumbnailImageUrl,
            )
        }
    }

    private fun setupWithModel(model: PunchCardUiModel) {
        binding.run {
            imageViewPunch.loadImage(
                url = model.imageUrl,
                thumbnail = model.thumbnailImageUrl,
            )

            textViewPunchName.text = model.name
            tagViewPunchRule.uiModel = model.tagUiModel
            tagViewPunchCost.run {
                visibility = if (model.costTagVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setCostTag(model.costTag)
            }

            setupBackground(model)

            // Each model set runs this again, so old step widgets are removed first; otherwise
            // steps would pile up.
            linearLayoutEvenSteps.removeAllViews()
            linearLayoutOddSteps.removeAllViews()

            // The range is empty when totalSteps is 0 or less, which leaves both layouts empty.
            val stepsToBeSeen = (1..model.totalSteps).asSequence()

            stepsToBeSeen.forEach { index ->
                val stepModel = model.getStepUiModel(step = index)

                // Steps 1, 3 and 5 go to linearLayoutEvenSteps and steps 2 and 4 go to
                // linearLayoutOddSteps. For totalSteps 5 that gives three widgets and two.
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

            // Plain equality: 5 of 5 shows the overlay, 4 of 5 hides it, and 0 of 0 counts as
            // acquired.
            val acquired = with(model) {
                stepsCompleted == totalSteps
            }

            viewAcquiredOverlay.isVisible = acquired
            imageViewAcquired.isVisible = acquired
        }
    }
}

/**
 * The cost as costAmount cost characters, the first costValue of them in the active colour and
 * the rest in the inactive one, on the tag's background.
 */
internal fun TextView.setCostTag(tag: PunchCostTagUiModel) {
    val char = tag.costChar.orEmpty()
    val text = SpannableStringBuilder()
    // For costAmount 5 and costValue 2, indices 0 and 1 take activeCharColor and indices 2 to 4
    // take inactiveCharColor. A costAmount of 0 or less leaves the text empty.
    repeat(tag.costAmount) { index ->
        val color = if (index < tag.costValue) tag.activeCharColor else tag.inactiveCharColor
        val start = text.length
        text.append(char)
        // Each span covers only the character appended in this pass; a null colour leaves that
        // character in the TextView's own colour.
        color?.let { text.setSpan(ForegroundColorSpan(Color.parseColor(it)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    this.text = text
    // With no background colour, the tag keeps whatever background it had.
    tag.backgroundColor?.let { background = ColorDrawable(Color.parseColor(it)) }
}
