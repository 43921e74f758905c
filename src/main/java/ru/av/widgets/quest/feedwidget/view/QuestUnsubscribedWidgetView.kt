/*
 * A ConstraintLayout for a quest the user has not joined yet, following the same pattern: inflate
 * the binding once, then redraw on each non-null uiModel. It draws the background, title, subtitle
 * and period tag, and singleWidget decides whether the subtitle and the "next" label are shown.
 */
package ru.av.widgets.quest.feedwidget.view

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import images.loadImage
import ru.av.vkusomania.databinding.ViewQuestWidgetUnsubscribedBinding
import ru.av.vkusomania.R
import android.graphics.scale.ImageScaleType
import app.feed.ui.UnsubscribedDetails
class QuestUnsubscribedWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: ViewQuestWidgetUnsubscribedBinding

    /**
     * Assigning null stores null but leaves the earlier content visible.
     */
    var uiModel: UnsubscribedDetails? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    init {
        binding = ViewQuestWidgetUnsubscribedBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun setupWithUiModel(uiModel: UnsubscribedDetails) {
        with(binding) {
            uiModel.backgroundColor?.let { imageViewWidgetBackground.setBackgroundColor(it) }
            uiModel.backgroundImage?.let {
                imageViewWidgetBackground.loadImage(url = it, scaleType = ImageScaleType.CENTER_CROP)
            }
            ViewUtils2.applyCornerRadius(imageViewWidgetBackground, R.dimen.feed_widgets_corner_radius)

            textViewQuestTitle.text = uiModel.title
            textViewQuestSubtitle.text = uiModel.textBelowHeader

            // The "next" label is recoloured even when singleWidget later hides it.
            uiModel.textColor?.let {
                textViewQuestTitle.setTextColor(it)
                textViewQuestSubtitle.setTextColor(it)
                textViewLoyaltyWidgetNext.setTextColor(it)
            }

            tagViewQuestPeriod.uiModel = uiModel.tag

            // false hides the subtitle and the label with GONE, so they take no space; true shows
            // both.
            uiModel.singleWidget.let {
                textViewQuestSubtitle.isVisible = it
                textViewLoyaltyWidgetNext.isVisible = it
            }
        }
    }
}
