/*
 * A card that shows a stamp balance, or an authorization view in its place, and fades out as an
 * app bar collapses. The init block inflates the layout into the card and collects its children
 * into a StoryScreenBinding through requireChild. Setting uiModel switches between the
 * authorization view and the balance container and writes the formatted amount. onOffsetChanged
 * turns the app bar's scroll offset into the card's alpha.
 */
package ru.av.feature.norsanix.screens.norsanix.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat
import kotlin.math.abs
import ru.av.vkusomania.R
import ru.av.widgets.authorization.AuthorizationView
import screenbinding.StoryScreenBinding
import app.stamp.ui.StampBalanceUiModel
import viewstyle.setCornerRadiusRes

class StampBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : MaterialCardView(context, attrs, 0), AppBarLayout.OnOffsetChangedListener {

    private val binding: StoryScreenBinding

    init {
        // Inflating with this card as root attaches the children to it, so requireChild can find
        // them on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_stamp_balance, this)
        // Any missing id throws here and names the resource, so the card cannot be built with a
        // partial binding.
        binding = StoryScreenBinding(
            this,
            requireChild<AuthorizationView>(R.id.authView),
            requireChild<AppCompatImageView>(R.id.authorizationWidgetImageViewEnd),
            requireChild<TextView>(R.id.stampBalanceAmount),
            requireChild<ConstraintLayout>(R.id.stampBalanceContainer),
            requireChild<Guideline>(R.id.stampBalanceGuidelineBottom),
            requireChild<Guideline>(R.id.stampBalanceGuidelineEnd),
            requireChild<Guideline>(R.id.stampBalanceGuidelineStart),
            requireChild<Guideline>(R.id.stampBalanceGuidelineTop),
            requireChild<AppCompatTextView>(R.id.stampBalanceTitle),
            requireChild<AppCompatImageView>(R.id.stampUnitIcon),
        )
    }

    var uiModel: StampBalanceUiModel? = null
        set(value) {
            field = value
            // A null model is stored but leaves visibility and text as the previous model set
            // them.
            if (value == null) return
            setCornerRadiusRes(R.dimen.feed_widgets_corner_radius)
            // DecimalFormat("#.##") keeps at most two fraction digits and drops trailing zeros:
            // 12.5 shows "12.5", 3.0 shows "3" and 1.236 shows "1.24".
            binding.apply {
                // Exactly one of the authorization view and the balance container is visible.
                authorizationView.isVisible = !value.isAuthorized
                containerLayout.isVisible = value.isAuthorized
                (titleTextView as TextView).text = DecimalFormat("#.##").format(value.stampAmount)
            }
        }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // With range 200, offset -50 gives alpha 0.75 and offset -200 gives 0; a zero range is
        // special-cased to avoid dividing by zero.
        alpha = if (range == 0) 1f else 1 - abs(verticalOffset / range.toFloat())
        // When fully collapsed, the card is set to GONE as well as transparent.
        isVisible = alpha > 0
    }

    // Looks up a child of the inflated layout and fails with its resource name when it is missing.
    private fun <T : View> requireChild(id: Int): T {
        // The cast is unchecked, so a view of another type fails only where the result is used as
        // the concrete type.
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
