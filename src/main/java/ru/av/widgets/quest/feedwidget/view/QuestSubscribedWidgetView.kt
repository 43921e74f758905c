/*
 * A ConstraintLayout for a quest the user has joined: it inflates its binding on creation and
 * redraws whenever uiModel is set to a non-null value. setupWithUiModel fills the background,
 * prize image, title, description, period tag, segmented progress bar and a step counter, then
 * optionally recolours the text.
 */
package ru.av.widgets.quest.feedwidget.view

import app.util.view.ViewUtils2
import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.databinding.ViewQuestWidgetSubscribedBinding
import images.loadImage
import ru.av.vkusomania.R
import android.graphics.scale.ImageScaleType
import app.ui.text.StyledTextBuilder
import app.feed.ui.SubscribedUiModel
class QuestSubscribedWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: ViewQuestWidgetSubscribedBinding

    /**
     * Assigning null stores null but keeps the previously drawn content on screen.
     */
    var uiModel: SubscribedUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    init {
        binding = ViewQuestWidgetSubscribedBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun setupWithUiModel(uiModel: SubscribedUiModel) {
        with(binding) {
            // Colour and image can both apply: the colour sets the view background and the image
            // is loaded into the same view on top of it.
            uiModel.backgroundColor?.let { imageViewWidgetBackground.setBackgroundColor(it) }
            uiModel.backgroundImage?.let {
                imageViewWidgetBackground.loadImage(url = it, scaleType = ImageScaleType.CENTER_CROP)
            }
            ViewUtils2.applyCornerRadius(imageViewWidgetBackground, R.dimen.feed_widgets_corner_radius)

            imageViewQuestPrize.loadImage(url = uiModel.image, scaleType = ImageScaleType.CENTER_CROP)

            textViewQuestTitle.text = uiModel.title
            textViewQuestDescription.text = uiModel.description

            tagViewQuestPeriod.uiModel = uiModel.tag

            // For example, currentSteps 3 and maxSteps 5 give a bar showing 3 of 5 and a counter
            // made of "3" in the Header_L style, the divider string, then a plain "5".
            val maxProgress = uiModel.maxSteps
            val progress = uiModel.currentSteps
            with(segmentedProgressQuest) {
                // this is needed here because the locals share their names with the progress
                // view's properties.
                this.maxProgress = maxProgress
                this.progress = progress
                uiModel.progressColor?.let {
                    progressColor = it
                }
            }

            val stepsCountText = StyledTextBuilder().run {
                appendStyled(
                    progress.toString(),
                    TextAppearanceSpan(root.context, R.style.Text_AzbukaVkusa_Regular_Header_L),
                )
                append(root.context.getString(R.string.quest_steps_count_divider))
                append(maxProgress.toString())
            }
            textViewQuestStepsCount.text = stepsCountText

            // Only the three text views are recoloured; when textColor is null they keep the
            // layout's colours.
            uiModel.textColor?.let {
                textViewQuestTitle.setTextColor(it)
                textViewQuestDescription.setTextColor(it)
                textViewQuestStepsCount.setTextColor(it)
            }
        }
    }
}
