/*
 * Shows a stamp count next to a price and hides or disables itself depending on the model it is
 * given. The init block inflates the layout into this view and builds the view binding, failing
 * with the name of the first required child that is missing. Setting uiModel to StampsAvailability
 * fills the count and price, makes the view visible and enables or disables every descendant
 * through isAvailable. EmptyModel writes zero values and makes the view invisible.
 */
package ru.av.widgets.stamppriceview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ru.av.vkusomania.databinding.ViewStampPriceBinding
import androidx.viewbinding.ViewBindings
import app.price.ui.PriceUiModel
import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView
import stamps.EmptyModel
import stamps.StampPriceModel
import stamps.StampsAvailability

class StampPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Built once in init; every later write to child views goes through it.
     */
    private val binding: ViewStampPriceBinding

    var uiModel: StampPriceModel? = null
        set(value) {
            // A null model is stored, but the child views keep whatever they showed before.
            field = value
            value?.let { uiModel ->
                when (uiModel) {
                    is StampsAvailability -> {
                        // Runs the recursive enable or disable over this view and all its
                        // descendants before the texts are filled.
                        isAvailable = uiModel.isAvailable
                        this.visibility = View.VISIBLE
                        binding.stampsAmount.text = uiModel.stampsAmount.toString()
                        binding.price.uiModel = uiModel.priceUiModel
                    }
                    EmptyModel -> {
                        binding.stampsAmount.text = "0"
                        binding.price.uiModel = PriceUiModel(actualPrice = 0.0)
                        // INVISIBLE keeps the layout space of the view, unlike GONE. The enabled
                        // state from an earlier model is left as it was.
                        this.visibility = View.INVISIBLE
                    }
                }
            }
        }

    init {
        // Passing this as the parent attaches the inflated views directly to this layout, so the
        // child lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_stamp_price, this)

        binding = run bind@{
            // Each check moves missingId to the next required child, so the exception names the
            // first one not found.
            var missingId = R.id.plusSymbol
            val plusSymbol = ViewBindings.findChildViewById<android.view.View>(this, R.id.plusSymbol) as TextView?
            if (plusSymbol != null) {
                missingId = R.id.price
                val price = ViewBindings.findChildViewById<android.view.View>(this, R.id.price) as PriceView?
                if (price != null) {
                    missingId = R.id.stampsAmount
                    val stampsAmount = ViewBindings.findChildViewById<android.view.View>(this, R.id.stampsAmount) as TextView?
                    if (stampsAmount != null) {
                        missingId = R.id.stampsAmountContainer
                        val stampsAmountContainer = ViewBindings.findChildViewById<android.view.View>(this, R.id.stampsAmountContainer) as LinearLayout?
                        if (stampsAmountContainer != null) {
                            missingId = R.id.stampsSymbol
                            val stampsSymbol = ViewBindings.findChildViewById<android.view.View>(this, R.id.stampsSymbol) as AppCompatImageView?
                            if (stampsSymbol != null) {
                                // Reached only when all five required children exist, so the
                                // generated bind call is handed a complete layout.
                                return@bind ViewStampPriceBinding.bind(this)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    /**
     * Builds the view in code with full width, wrapped height and only vertical margins, then
     * applies the model after the layout params are set.
     */
    constructor(context: Context, uiModel: StampPriceModel, topMargin: Int, bottomMargin: Int) : this(context) {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, topMargin, 0, bottomMargin)
        }
        this.layoutParams = layoutParams
        this.uiModel = uiModel
    }

    /**
     * Sets the flag on the group and then descends into child groups, so nested leaves get the
     * same value.
     */
    private fun setEnabledRecursively(group: ViewGroup, enabled: Boolean) {
        group.isEnabled = enabled
        for (i in 0..group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                setEnabledRecursively(child, enabled)
            } else {
                child?.isEnabled = enabled
            }
        }
    }

    /**
     * The false initializer sets the backing field directly without calling the setter, so
     * children start enabled until a StampsAvailability model arrives.
     */
    private var isAvailable: Boolean = false
        set(value) {
            field = value
            setEnabledRecursively(this, value)
        }
}
