/*
 * Shows a two-line title, an optional subtitle and a counter such as "3/10" whose two parts are
 * drawn with separate text appearances. The layout is inflated as a single child of this
 * RelativeLayout, checked, bound, and then configured from XML attributes. Setting maxCount or
 * currentPosition rebuilds the counter text through updateCounterText, which pairs the new value
 * with the other stored one. That rebuild is skipped while the counter view is hidden, so after
 * making it visible again one of those values has to be set to refresh the text. The styles for
 * the counter parts are resolved from attributes before the final rebuild in init.
 */
package ru.av.widgets.feed.view

import android.content.Context
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import ru.av.vkusomania.databinding.ViewFeedWidgetHeaderWithCounterBinding
import ru.av.vkusomania.R
import app.ui.text.StyledTextBuilder

class FeedWidgetHeaderWithCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, 0) {

    var header: String = ""
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewHeader as AppCompatTextView).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                text = value
            }
        }

    /**
     * The initial value is held only in the backing field. The setter does not run at
     * construction, so until this is assigned the header color comes from its text appearance.
     */
    var headerTextColor: Int = ContextCompat.getColor(context, R.color.grey_90)
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewHeader as AppCompatTextView).setTextColor(value)
        }

    var textBelowHeader: String? = null
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewTexBelowHeader as AppCompatTextView).apply {
                text = value
                visibility =
                    if (value.isNullOrBlank()) GONE else VISIBLE
            }
        }

    /**
     * The getter reads the counter view's real visibility rather than the backing field, so
     * changing the view from outside is also reflected here.
     */
    var counterVisible: Boolean = true
        get() = (binding.feedWidgetHeaderTextViewCounter as AppCompatTextView).isVisible
        set(value) {
            field = value
            (binding.feedWidgetHeaderTextViewCounter as AppCompatTextView).isVisible = field
        }

    var maxCount = 0
        set(value) {
            field = value
            // This pairs the new maximum with the current position already stored.
            updateCounterText(currentPosition, value)
        }

    var currentPosition = 0
        set(value) {
            field = value
            // This pairs the new position with the stored maxCount.
            updateCounterText(value, maxCount)
        }

    private var maxCountStyle: Int = R.style.Text_AzbukaVkusa_Regular_Header_M_Max_Count
    private var currentPositionStyle = R.style.Text_AzbukaVkusa_Regular_Header_L_Counter_View_Header

    private val binding: ViewFeedWidgetHeaderWithCounterBinding

    init {
        // The layout is inflated with attachToRoot false and then added. Its root becomes the only
        // child of this view, which is why the lookups and bind below search view rather than
        // this.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_feed_widget_header_with_counter, this, false)
        addView(view)

        // Finds a required child of the inflated layout or fails naming the missing id
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<android.view.View>(view, id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val counterView = requireChild(R.id.feedWidgetHeaderTextViewCounter) as AppCompatTextView
        val headerView = requireChild(R.id.feedWidgetHeaderTextViewHeader) as AppCompatTextView
        val belowHeaderView =
            requireChild(R.id.feedWidgetHeaderTextViewTexBelowHeader) as AppCompatTextView
        val guidelineBottom = requireChild(R.id.guidelineBottom) as Guideline
        val guidelineEnd = requireChild(R.id.guidelineEnd) as Guideline
        val guidelineStart = requireChild(R.id.guidelineStart) as Guideline
        val guidelineTop = requireChild(R.id.guidelineTop) as Guideline
        // The binding is assigned before the attributes are read, because the maxCount and
        // currentPosition setters called in that block update the counter through it.
        binding = ViewFeedWidgetHeaderWithCounterBinding.bind(view)

        context.obtainStyledAttributes(attrs, R.styleable.FeedWidgetHeaderWithCounterView).apply {
            // index 3: maximum count
            maxCount = getInteger(3, 0)
            // index 0: current position
            currentPosition = getInteger(0, 0)
            // index 5: color of the text below the header
            belowHeaderView.setTextColor(
                getColor(
                    5,
                    ContextCompat.getColor(context, R.color.grey_70)
                )
            )
            // index 2: header text appearance
            if (hasValue(2)) {
                headerView.setTextAppearance(
                    getResourceId(
                        2,
                        R.style.Text_AzbukaVkusa_Regular_Header_L_Counter_View_Header
                    )
                )
            } else {
                // With no attribute set, the default appearance is still applied explicitly, so
                // the header style always comes from code.
                headerView.setTextAppearance(
                    R.style.Text_AzbukaVkusa_Regular_Header_L_Counter_View_Header
                )
            }

            // index 4: style of the maximum count
            maxCountStyle = if (hasValue(4)) {
                // This is the style resource for the "/max" part of the counter.
                getResourceId(
                    4,
                    R.style.Text_AzbukaVkusa_Regular_Header_M_Max_Count
                )
            } else {
                R.style.Text_AzbukaVkusa_Regular_Header_M_Max_Count
            }
            // index 1: style of the current position
            currentPositionStyle = if (hasValue(1)) {
                // This is the style resource for the current-position digits.
                getResourceId(
                    1,
                    R.style.Text_AzbukaVkusa_Regular_Header_L_Counter_View_Header
                )
            } else {
                R.style.Text_AzbukaVkusa_Regular_Header_L_Counter_View_Header
            }
            // This rebuilds the counter now that both styles are resolved, replacing the text
            // built with default styles by the setters above.
            updateCounterText(currentPosition, maxCount)
            recycle()
        }
    }


    /**
     * For example, position 3 and max 10 give "3" in currentPositionStyle followed by "/10" in
     * maxCountStyle. When the counter is hidden the method returns without touching the existing
     * text.
     */
    fun updateCounterText(currentPositionValue: Int, maxCountValue: Int) {
        if (!counterVisible) return
        (binding.feedWidgetHeaderTextViewCounter as AppCompatTextView).text = StyledTextBuilder().apply {
            appendStyled(
                currentPositionValue.toString(),
                TextAppearanceSpan(
                    context,
                    currentPositionStyle
                )
            )
            // The slash belongs to the max part, so it takes the max-count appearance.
            appendStyled(
                "/$maxCountValue",
                TextAppearanceSpan(
                    context,
                    maxCountStyle
                )
            )
        }
    }

}
