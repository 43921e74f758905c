/*
 * Lists a receipt's payment breakdown. The constructor inflates view_summary, checks that
 * barrierViewTop exists, creates the binding, sets full width with wrapped height, and calls
 * setData. setData builds a label and a PriceView in code for each payment with a positive amount.
 * It chains each row under the label of the row before it through a ConstraintSet that is applied
 * once per row.
 */
package app.bonus.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textview.MaterialTextView

import app.receipt.model.Payment
import app.receipt.model.Summary

import ru.av.vkusomania.databinding.ViewSummaryBinding as MarkerBinding

import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView

import android.view.ContextThemeWrapper

class SummaryView(context: Context, data: Summary) : ConstraintLayout(context) {

    val summaryBinding: MarkerBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_summary, this)

        // Only barrierViewTop is checked before bind, and setData uses it as the anchor of the
        // first row.
        val barrier = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierViewTop) as Barrier?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.barrierViewTop)
            )
        // The layout's generated binding holds the barrier.
        summaryBinding = MarkerBinding.bind(this)

        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setData(data)
    }

    // Each row is placed below the previous row's label, the first one below the top barrier
    private fun setData(summary: Summary) {
        // Payments whose actualPrice.raw is at or below 0.0 are dropped. fold carries the id of
        // the previous label, starting from null; each step returns its own label id as the next
        // anchor, and the final value goes unused. Example: amounts 100, 0 and 50 give two rows,
        // the second under the first's label. An empty or all-zero list adds no views.
        summary.detailedPayments
            .filter { it.amountModel.actualPrice.raw > 0.0 }
            .fold(null as Int?) { viewPrev: Int?, model: Payment ->
                val anchorId: Int = viewPrev
                    ?: summaryBinding.barrierViewTop.id
                // Generated ids cannot clash with resource ids, and ConstraintSet can address a
                // view only through its id.
                val textViewId = generateViewId()
                val priceViewId = generateViewId()
                val textView = MaterialTextView(
                    ContextThemeWrapper(context, R.style.Theme_DesignSystem_OrderReceiptView_Text),
                    null,
                    0
                )
                textView.id = textViewId
                textView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                textView.setText(
                    model.titleRes
                )
                val priceView = PriceView(
                    ContextThemeWrapper(
                        context,
                        R.style.Theme_DesignSystem_OrderReceiptView_Price
                    ), null, 0
                )
                priceView.id = priceViewId
                priceView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                priceView.uiModel = model.amountModel
                addView(textView)
                addView(priceView)
                // clone copies the current constraints of every child, including earlier rows, so
                // applyTo keeps those rows in place while it adds the new links.
                val cs = ConstraintSet()
                cs.clone(this)
                cs.connect(
                    textViewId,
                    ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
                )
                cs.connect(
                    textViewId,
                    ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM
                )
                // The price runs from the label's end to the parent's end. Bias 1.0 pushes it to
                // the right edge, constrainedWidth keeps a wide price inside that span, and its
                // top and bottom tie it to the label's line.
                cs.connect(
                    priceViewId,
                    ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
                )
                cs.connect(
                    priceViewId,
                    ConstraintSet.START, textViewId, ConstraintSet.END
                )
                cs.connect(
                    priceViewId,
                    ConstraintSet.TOP, textViewId, ConstraintSet.TOP
                )
                cs.connect(
                    priceViewId,
                    ConstraintSet.BOTTOM, textViewId, ConstraintSet.BOTTOM
                )
                cs.setHorizontalBias(priceViewId, 1.0f)
                cs.constrainedWidth(priceViewId, true)
                cs.applyTo(this)
                return@fold textViewId
            }
    }
}
