/*
 * Shows one stamps row. The constructor inflates view_stamps into this horizontal LinearLayout and
 * checks that the two required views exist. It then creates the binding, sets full width with
 * wrapped height, and calls setData. setData puts the stamp amount into the PriceView and picks
 * the label by whether the data is a StampsGet or a StampsSpend.
 */
package app.bonus.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.material.textview.MaterialTextView

import app.receipt.model.MarkdownInfoItemUiModel as StampsData
import app.receipt.model.StampsGet
import app.receipt.model.StampsSpend

import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView

import ru.av.vkusomania.databinding.ViewStampsBinding as BonusSpendBinding

class StampsView(context: Context, data: StampsData) : LinearLayout(context) {

    val stampsBinding: BonusSpendBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_stamps, this)
        stampsBinding = run {
            // missingId is moved forward before each lookup, so the exception names the first of
            // the two ids that is absent.
            var missingId = R.id.priceViewStampsValue
            val priceViewStampsValue = ViewBindings.findChildViewById<android.view.View>(this, R.id.priceViewStampsValue) as PriceView?
            if (priceViewStampsValue != null) {
                missingId = R.id.textViewStampsAmountLabel
                val textViewStampsAmountLabel =
                    ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStampsAmountLabel) as MaterialTextView?
                if (textViewStampsAmountLabel != null) {
                    // Both views are there: the layout's generated binding holds them.
                    return@run BonusSpendBinding.bind(this)
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        setData(data)

    }

    fun setData(data: StampsData) {
        stampsBinding.priceViewStampsValue.uiModel = data.amount
        // The when has no else branch, so as an expression it compiles only while StampsGet and
        // StampsSpend cover every subtype of the sealed model type. A new subtype needs its own
        // label here.
        stampsBinding.textViewStampsAmountLabel.setText(
            when (data) {
                is StampsGet -> R.string.receipt_stamps_get_label
                is StampsSpend -> R.string.receipt_stamp_spend_label
            }
        )
    }
}
