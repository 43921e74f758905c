/*
 * Shows one product as a rounded Material card. The constructor inflates the product layout as its
 * single child, checks that each required child exists and builds the view binding. Each later
 * assignment to uiModel redraws the title, image, full price and a row of stamp price views from
 * the model. Assigning null stores it but leaves the last drawn content on screen.
 */
package ru.av.widgets.cards.stampproductcard.full

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import images.loadImage
import ru.av.vkusomania.databinding.ViewStampProductCardBinding
import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.stamppriceview.StampPriceView
import stamp.card.StampProductCardUiModel
class StampProductCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs, 0) {

    private val binding: ViewStampProductCardBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the binding wraps the layout
        // root rather than this card.
        val view = LayoutInflater.from(context).inflate(R.layout.view_stamp_product_card, this, false)
        addView(view)
        // Every child below is required by the layout
        val guidelineStart = ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineStart) as Guideline?
            ?: throw missingViewError(view, R.id.guidelineStart)
        // Each cast is to a nullable type, so a missing id gives null and the elvis throws with
        // the resource name. A child of another class throws ClassCastException from the cast
        // itself.
        val productFullPrice = ViewBindings.findChildViewById<android.view.View>(view, R.id.productFullPrice) as PriceView?
            ?: throw missingViewError(view, R.id.productFullPrice)
        val productImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.productImage) as ImageView?
            ?: throw missingViewError(view, R.id.productImage)
        val productTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.productTitle) as TextView?
            ?: throw missingViewError(view, R.id.productTitle)
        val stampPricesContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.stampPricesContainer) as LinearLayout?
            ?: throw missingViewError(view, R.id.stampPricesContainer)
        // The layout root must be a ConstraintLayout or this cast throws.
        binding = ViewStampProductCardBinding.bind(view as ConstraintLayout)
    }

    var uiModel: StampProductCardUiModel? = null
        set(value) {
            field = value

            value?.let {
                ViewUtils2.applyCornerRadius(this, R.dimen.feed_widgets_corner_radius)
                with(binding) {
                    productTitle.text = it.title
                    productImage.loadImage(url = it.imageUrl, placeholder = R.drawable.ic_24_image)
                    productFullPrice.uiModel = it.price

                    stampPricesContainer.apply {
                        // Cleared first so that repeated assignments replace the stamp rows:
                        // setting a model with three thresholds twice leaves three views, not six.
                        removeAllViews()
                        it.stampsThresholds.forEach { stampPriceModel ->
                            val cardContext = this@StampProductCardView.context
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

    /**
     * Only builds the exception, and the callers throw it. getResourceName gives the full
     * package:type/entry name of the id.
     */
    private fun missingViewError(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
