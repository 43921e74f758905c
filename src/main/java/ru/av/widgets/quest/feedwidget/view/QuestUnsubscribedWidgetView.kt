package ru.av.widgets.quest.feedwidget.view

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import images.loadImage
import androidx.viewbinding.ViewBindings
import locations.LocationsListBinding
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import android.graphics.scale.ImageScaleType
import app.feed.ui.UnsubscribedDetails
class QuestUnsubscribedWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0, 0) {

    private val binding: LocationsListBinding

    /**
     * Assigning null only clears the field. The views keep the last bound content and visibility.
     */
    var uiModel: UnsubscribedDetails? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_quest_widget_unsubscribed, this)
        // Every child view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val guidelineBottom = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineBottom) as Guideline?
            ?: throw missingView(R.id.guidelineBottom)
        val guidelineEnd = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline?
            ?: throw missingView(R.id.guidelineEnd)
        val guidelineStart = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline?
            ?: throw missingView(R.id.guidelineStart)
        val guidelineTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline?
            ?: throw missingView(R.id.guidelineTop)
        val imageViewWidgetBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewWidgetBackground) as AppCompatImageView?
            ?: throw missingView(R.id.imageViewWidgetBackground)
        val tagViewQuestPeriod = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewQuestPeriod) as TagView?
            ?: throw missingView(R.id.tagViewQuestPeriod)
        val textViewLoyaltyWidgetNext = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewLoyaltyWidgetNext) as AppCompatTextView?
            ?: throw missingView(R.id.textViewLoyaltyWidgetNext)
        val textViewQuestSubtitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewQuestSubtitle) as AppCompatTextView?
            ?: throw missingView(R.id.textViewQuestSubtitle)
        val textViewQuestTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewQuestTitle) as AppCompatTextView?
            ?: throw missingView(R.id.textViewQuestTitle)
        binding = LocationsListBinding(
            this,
            guidelineBottom,
            guidelineEnd,
            guidelineStart,
            guidelineTop,
            imageViewWidgetBackground,
            tagViewQuestPeriod,
            textViewLoyaltyWidgetNext,
            textViewQuestSubtitle,
            textViewQuestTitle,
        )
    }

    private fun setupWithUiModel(uiModel: UnsubscribedDetails) {
        with(binding) {
            // The colour is set first and the image is loaded over it. When both are null, the
            // background keeps its previous state.
            uiModel.backgroundColor?.let { imageViewWidgetBackground.setBackgroundColor(it) }
            uiModel.backgroundImage?.let {
                imageViewWidgetBackground.loadImage(url = it, scaleType = ImageScaleType.CENTER_CROP)
            }
            ViewUtils2.applyCornerRadius(imageViewWidgetBackground, R.dimen.feed_widgets_corner_radius)

            textViewQuestTitle.text = uiModel.title
            // The subtitle text is assigned even when singleWidget later hides the view, so it is
            // already in place if a later bind shows it.
            textViewQuestSubtitle.text = uiModel.textBelowHeader

            // The hidden-or-shown next label is recoloured as well, so it matches the title when
            // it becomes visible. A null textColor keeps the current colours.
            uiModel.textColor?.let {
                textViewQuestTitle.setTextColor(it)
                textViewQuestSubtitle.setTextColor(it)
                textViewLoyaltyWidgetNext.setTextColor(it)
            }

            tagViewQuestPeriod.uiModel = uiModel.tag

            // The subtitle and the next label appear only when singleWidget is true. When it is
            // false, isVisible sets them to GONE, so they take no space in the layout.
            uiModel.singleWidget.let {
                textViewQuestSubtitle.isVisible = it
                textViewLoyaltyWidgetNext.isVisible = it
            }
        }
    }
}
