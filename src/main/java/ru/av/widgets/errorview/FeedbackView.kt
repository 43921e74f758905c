/*
 * Displays a feedback prompt with positive and negative buttons, a suggest-improvement button and
 * a recommend-notification text. Assigning state switches the view between the request layout and
 * the thanks layout. Each of the four clickable views gets a FeedbackClickListener built with this
 * view and a distinct code from 0 to 3. Title appearance, title color, notification color and
 * title text come from the FeedbackView XML attributes, with a default header style and black used
 * when they are absent.
 */
package ru.av.widgets.errorview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cards.CardBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import rx.feedback.FeedbackClickListener
import rx.feedback.FeedbackRequest
import rx.feedback.FeedbackViewState as FeedbackState
import rx.feedback.FeedbackStateThanks
import ru.av.vkusomania.R

class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, defaultFlags) {

    val binding: CardBinding

    var actionProcessor: EventHandler? = null

    /**
     * The initializer sets the field without running the setter, so the views start as the layout
     * defines them. FeedbackRequest only shows the two answer buttons and leaves the suggestion
     * button and the title as they were. FeedbackStateThanks hides the answer buttons, shows the
     * suggestion button and sets the thanks title. Any other state only updates the field.
     */
    var state: FeedbackState = FeedbackRequest
        set(value) {
            field = value
            if (value == FeedbackRequest) {
                (binding.buttonPositive as MaterialButton).isVisible = true
                (binding.buttonNegative as MaterialButton).isVisible = true
            } else if (value == FeedbackStateThanks) {
                (binding.buttonPositive as MaterialButton).isVisible = false
                (binding.buttonNegative as MaterialButton).isVisible = false
                (binding.buttonSuggestImprovement as MaterialButton).isVisible = true
                (binding.textViewFeedbackTitle as AppCompatTextView).setText(R.string.thanks_for_the_feedback)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_feedback, this, true)

        // Every child of the layout is required
        val buttonNegative = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonNegative) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonNegative))
        val buttonPositive = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonPositive) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonPositive))
        val buttonSuggestImprovement = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonSuggestImprovement) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonSuggestImprovement))
        val textViewFeedbackTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewFeedbackTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewFeedbackTitle))
        val textViewRecommendNotification = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewRecommendNotification) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewRecommendNotification))
        // Holds the looked-up views for the state setter and setTitle to read.
        binding = CardBinding(
            this,
            buttonNegative,
            buttonPositive,
            buttonSuggestImprovement,
            textViewFeedbackTitle,
            textViewRecommendNotification,
            8
        )

        // Keeps the suggestion button's text in its own letter case.
        buttonSuggestImprovement.setAllCaps(false)
        // Codes: 0 is the suggestion button, 1 the positive button, 2 the negative button and 3
        // the notification text. Each listener also receives this view.
        buttonSuggestImprovement.setOnClickListener(FeedbackClickListener(this, 0))
        buttonPositive.setOnClickListener(FeedbackClickListener(this, 1))
        buttonNegative.setOnClickListener(FeedbackClickListener(this, 2))
        textViewRecommendNotification.setOnClickListener(FeedbackClickListener(this, 3))

        val ta = context.obtainStyledAttributes(attrs, R.styleable.FeedbackView, 0, 0)

        // index 3: title text appearance
        if (ta.hasValue(3)) {
            // The default style is used both when the attribute is missing and when its value is
            // not a resource id.
            textViewFeedbackTitle.setTextAppearance(
                ta.getResourceId(3, R.style.Text_AzbukaVkusa_Regular_Header_M)
            )
        } else {
            textViewFeedbackTitle.setTextAppearance(R.style.Text_AzbukaVkusa_Regular_Header_M)
        }

        // index 4: title text color
        if (ta.hasValue(4)) {
            // Applied after the text appearance so that this color overrides any color the style
            // sets.
            textViewFeedbackTitle.setTextColor(ta.getColor(4, Color.BLACK))
        } else {
            textViewFeedbackTitle.setTextColor(Color.BLACK)
        }

        // index 1: recommend notification text color
        if (ta.hasValue(1)) {
            textViewRecommendNotification.setTextColor(ta.getColor(1, Color.BLACK))
        } else {
            textViewRecommendNotification.setTextColor(Color.BLACK)
        }

        // index 2: title
        if (ta.hasValue(2)) {
            // A present but null string becomes an empty title.
            setTitle(ta.getString(2) ?: "")
        }

        ta.recycle()
    }

    private fun setTitle(value: String) {
        (binding.textViewFeedbackTitle as AppCompatTextView).setText(value)
    }

    companion object {
        /**
         * Passed as defStyleAttr, so no default style from the theme is looked up.
         */
        const val defaultFlags = 0
    }
}
