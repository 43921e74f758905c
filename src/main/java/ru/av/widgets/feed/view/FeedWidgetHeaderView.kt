/*
 * Puts a header block with a title, an optional line of text under it and an "all" button into
 * this ConstraintLayout. The init block inflates the layout straight into the view, checks that
 * each required child exists, binds them, and only then reads the XML attributes, because both
 * property setters write through the binding. The title is limited to two lines ending in an
 * ellipsis. The text below the header hides its view whenever it is empty. The two public methods
 * pass a click listener and a visibility flag to the "all" button.
 */
package ru.av.widgets.feed.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.databinding.ViewFeedWidgetHeaderBinding as SurveyBinding
import ru.av.vkusomania.R

open class FeedWidgetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    var header: String = ""
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewHeader as AppCompatTextView).apply {
                // Long titles are cut to two lines with an ellipsis at the end, and this is set
                // again every time the title changes.
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                text = value
            }
        }
    var textBelowHeader: String? = null
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewTexBelowHeader as AppCompatTextView).apply {
                text = value
                // GONE, not INVISIBLE, so an empty subtitle takes up no space in the constraint
                // layout.
                visibility =
                    if (value.isNullOrBlank()) GONE else VISIBLE
            }
        }

    private val binding: SurveyBinding

    init {
        // The layout is inflated with this view as parent and attached to it, so its children
        // become direct children of this view, and the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_feed_widget_header, this)

        // Finds a required child of the inflated layout or fails naming the missing id
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<android.view.View>(this, id) ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )

        val allView = requireChild(R.id.feedWidgetHeaderTextViewAll) as AppCompatTextView
        val headerView = requireChild(R.id.feedWidgetHeaderTextViewHeader) as AppCompatTextView
        val belowHeaderView =
            requireChild(R.id.feedWidgetHeaderTextViewTexBelowHeader) as AppCompatTextView
        val guidelineBottom = requireChild(R.id.guidelineBottom) as Guideline
        val guidelineEnd = requireChild(R.id.guidelineEnd) as Guideline
        val guidelineStart = requireChild(R.id.guidelineStart) as Guideline
        val guidelineTop = requireChild(R.id.guidelineTop) as Guideline
        // This has to run before the attribute block, because the header and textBelowHeader
        // setters use the binding.
        binding = SurveyBinding.bind(this)

        context.obtainStyledAttributes(attrs, R.styleable.FeedWidgetHeaderView).apply {
            // index 0: header text, index 1: text below the header
            header = getString(0).orEmpty()
            // An absent attribute gives null, which hides the subtitle view through the setter.
            textBelowHeader = getString(1)
            // The typed array is given back only after both values have been copied out.
            recycle()
        }
    }

    fun setOnAllButtonClickListener(onClickListener: View.OnClickListener) {
        (binding.feedWidgetHeaderTextViewAll as AppCompatTextView).setOnClickListener(onClickListener)
    }

    /**
     * This only toggles visibility through isVisible, so a click listener set earlier stays
     * attached while the button is hidden.
     */
    fun setShowAllButtonVisible(value: Boolean) {
        (binding.feedWidgetHeaderTextViewAll as AppCompatTextView).isVisible = value
    }

}
