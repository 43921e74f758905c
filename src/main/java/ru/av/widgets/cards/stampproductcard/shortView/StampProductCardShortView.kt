/*
 * Renders a compact product card with no image. The constructor inflates the short layout, adds it
 * as the only child, verifies that the four guidelines, title, price and stamp container are
 * present, and binds the root. Each non-null uiModel assignment reapplies the corner radius and
 * rewrites the title, full price and stamp price rows. A null assignment is stored but changes
 * nothing on screen.
 */
package ru.av.widgets.cards.stampproductcard.shortView

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import ru.av.vkusomania.databinding.ViewStampProductCardShortBinding
import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.stamppriceview.StampPriceView
import stamp.card.StampProductCardUiModel
class StampProductCardShortView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs, 0) {

    private val binding: ViewStampProductCardShortBinding

    init {
        // attachToRoot is false, so the inflated root stays a separate child that the binding
        // below can wrap.
        val view = LayoutInflater.from(context).inflate(R.layout.view_stamp_product_card_short, this, false)
        addView(view)
        // Every child below is required by the layout
        val guidelineBottom = ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineBottom) as Guideline?
            ?: throw missingViewError(view, R.id.guidelineBottom)
        val guidelineEnd = ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineEnd) as Guideline?
            ?: throw missingViewError(view, R.id.guidelineEnd)
        val guidelineStart = ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineStart) as Guideline?
            ?: throw missingViewError(view, R.id.guidelineStart)
        val guidelineTop = ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineTop) as Guideline?
            ?: throw missingViewError(view, R.id.guidelineTop)
        val productFullPrice = ViewBindings.findChildViewById<android.view.View>(view, R.id.productFullPrice) as PriceView?
            ?: throw missingViewError(view, R.id.productFullPrice)
        val productTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.productTitle) as TextView?
            ?: throw missingViewError(view, R.id.productTitle)
        val stampPricesContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampPricesContainer) as LinearLayout?
            ?: throw missingViewError(view, R.id.stampPricesContainer)
        // Binding assumes the inflated root is a ConstraintLayout, and any other root throws here.
        binding = ViewStampProductCardShortBinding.bind(view as ConstraintLayout)
    }

    var uiModel: StampProductCardUiModel? = null
        set(value) {
            // Stored before the null check, so after a null assignment the getter returns null
            // even though the old content stays visible.
            field = value

            value?.let {
                // The corner radius is read from the feed widget dimension on every assignment.
                ViewUtils2.applyCornerRadius(this, R.dimen.feed_widgets_corner_radius)
                with(binding) {
                    productTitle.text = it.title
                    productFullPrice.uiModel = it.price

                    stampPricesContainer.apply {
                        // Old stamp rows are removed first, because without this each assignment
                        // would append another full set of StampPriceViews.
                        removeAllViews()
                        it.stampsThresholds.forEach { stampPriceModel ->
                            val cardContext = this@StampProductCardShortView.context
                            addView(
                                StampPriceView(
                                    cardContext,
                                    stampPriceModel,
                                    cardContext.resources.getDimensionPixelSize(R.dimen.spacings_4),
                                    cardContext.resources.getDimensionPixelSize(R.dimen.spacings_4)
                                )
                            )
                        }
                    }
                }
            }
        }

    private fun missingViewError(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
