/*
 * Builds one receipt row for a product. The constructor inflates view_product into this
 * ConstraintLayout and checks that each required child view exists. It then creates the generated
 * binding, sets full width with wrapped height, and calls setData. setData fills the number, the
 * name and a "price x quantity = total" line. It shows or hides three price groups by whether each
 * amount is above zero, and adds a BonusItemView per discount to the discounts container. The
 * binding must be assigned before setData runs, and the order of steps in init ensures that for
 * the first call.
 */
package app.bonus.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.textview.MaterialTextView

import app.receipt.model.Product

import ru.av.vkusomania.databinding.ViewProductBinding as ProductViewBinding

import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView

import java.util.Locale

/**
 * The only constructor takes a Context and a Product and has no AttributeSet parameter, so the
 * view can only be built in code, not inflated from XML.
 */
class ProductView(context: Context, data: Product) : ConstraintLayout(context) {

    /**
     * Assigned once in init. Every view that setData touches was checked for presence before this
     * binding was created.
     */
    val binding: ProductViewBinding

    init {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // where the lookups below search.
        LayoutInflater.from(context)
            .inflate(R.layout.view_product, this)
        // Looks up each required id in a fixed order and stops at the first one that is absent.
        // missingId is moved forward before every lookup, so the exception names exactly the id
        // that failed. The local views serve only this presence check, and the returned binding
        // comes from bind.
        binding = run {
            // Id of the view that is looked up last, reported when it is missing
            var missingId = R.id.barrierNumberEnd
            // A view that has the id but belongs to another class fails the cast with
            // ClassCastException, not with the missing-view error below.
            val barrier = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierNumberEnd) as Barrier?
            if (barrier != null) {
                missingId = R.id.groupDiscountSum
                val groupDiscountSum = ViewBindings.findChildViewById<android.view.View>(this, R.id.groupDiscountSum) as Group?
                if (groupDiscountSum != null) {
                    missingId = R.id.groupPayedByBonusPoints
                    val groupPayedByBonusPoints =
                        ViewBindings.findChildViewById<android.view.View>(this, R.id.groupPayedByBonusPoints) as Group?
                    if (groupPayedByBonusPoints != null) {
                        missingId = R.id.groupTotalWithDiscounts
                        val groupTotalWithDiscounts =
                            ViewBindings.findChildViewById<android.view.View>(this, R.id.groupTotalWithDiscounts) as Group?
                        if (groupTotalWithDiscounts != null) {
                            missingId = R.id.linearLayoutDiscounts
                            val linearLayoutDiscounts =
                                ViewBindings.findChildViewById<android.view.View>(this, R.id.linearLayoutDiscounts) as LinearLayout?
                            if (linearLayoutDiscounts != null) {
                                missingId = R.id.priceViewDiscountsSumValue
                                val priceViewDiscountsSumValue =
                                    ViewBindings.findChildViewById<android.view.View>(this, R.id.priceViewDiscountsSumValue) as PriceView?
                                if (priceViewDiscountsSumValue != null) {
                                    missingId = R.id.priceViewPayedByBonusPointsValue
                                    val priceViewPayedByBonusPointsValue =
                                        ViewBindings.findChildViewById<android.view.View>(this, R.id.priceViewPayedByBonusPointsValue) as PriceView?
                                    if (priceViewPayedByBonusPointsValue != null) {
                                        missingId = R.id.priceViewTotalWithDiscountsValue
                                        val priceViewTotalWithDiscountsValue =
                                            ViewBindings.findChildViewById<android.view.View>(this, R.id.priceViewTotalWithDiscountsValue) as PriceView?
                                        if (priceViewTotalWithDiscountsValue != null) {
                                            missingId = R.id.textViewDiscountsSumLabel
                                            val textViewDiscountsSumLabel =
                                                ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewDiscountsSumLabel) as MaterialTextView?
                                            if (textViewDiscountsSumLabel != null) {
                                                missingId = R.id.textViewPayedByBonusPointLabel
                                                val textViewPayedByBonusPointLabel =
                                                    ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewPayedByBonusPointLabel) as MaterialTextView?
                                                if (textViewPayedByBonusPointLabel != null) {
                                                    missingId = R.id.textViewProductName
                                                    val textViewProductName =
                                                        ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewProductName) as MaterialTextView?
                                                    if (textViewProductName != null) {
                                                        missingId = R.id.textViewProductNumber
                                                        val textViewProductNumber =
                                                            ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewProductNumber) as MaterialTextView?
                                                        if (textViewProductNumber != null) {
                                                            missingId = R.id.textViewSummaryValue
                                                            val textViewSummaryValue =
                                                                ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewSummaryValue) as MaterialTextView?
                                                            if (textViewSummaryValue != null) {
                                                                missingId = R.id.textViewTotalWithDiscountsLabel
                                                                val textViewTotalWithDiscountsLabel =
                                                                    ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTotalWithDiscountsLabel) as MaterialTextView?
                                                                if (textViewTotalWithDiscountsLabel != null) {
                                                                    // Every view is there: the layout's generated binding holds them.
                                                                    return@run ProductViewBinding.bind(this)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns the numeric id into
            // its resource name for the message, for example naming textViewProductName when that
            // view is absent.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // Replaces the layout params with full parent width and content height, so the row spans
        // its container and grows with its discount list.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Runs last, so the binding is already assigned when setData reads it.
        setData(data)
    }

    /**
     * Writes everything from data. Texts, visibilities and price models are overwritten on each
     * call, while discount views are appended to linearLayoutDiscounts.
     */
    fun setData(data: Product) {
        // indexNumber is shown through toString, with no padding or formatting.
        binding.textViewProductNumber.text = data.indexNumber.toString()
        binding.textViewProductName.text = data.productName
        // Price and total are printed with two decimals using the device locale's separator, and
        // quantity goes through %s, so it prints in its own string form. The total is computed
        // here from quantity times price. Example: price 12.5 with a quantity that prints as 2
        // gives "12.50 x 2 = 25.00", or "12,50 x 2 = 25,00" under a comma locale.
        binding.textViewSummaryValue.text =
            String.format(
                Locale.getDefault(),
                "%.2f x %s = %.2f",
                data.price,
                data.quantity,
                (data.quantity * data.price)
            )
        // Each of the three groups below follows one rule: it is VISIBLE only when actualPrice.raw
        // is strictly above 0.0. Zero, negative and NaN amounts set it to GONE, which frees its
        // space. The PriceView receives its model either way.
        val payed = data.payedWithBonus
        binding.groupPayedByBonusPoints.visibility =
            if (payed.actualPrice.raw > 0.0) View.VISIBLE else View.GONE
        binding.priceViewPayedByBonusPointsValue.uiModel = payed
        val sumDiscounts = data.discountSum
        binding.groupDiscountSum.visibility =
            if (sumDiscounts.actualPrice.raw > 0.0) View.VISIBLE else View.GONE
        binding.priceViewDiscountsSumValue.uiModel = sumDiscounts
        val totalWithDiscount = data.summaryWithDiscount
        binding.groupTotalWithDiscounts.visibility =
            if (totalWithDiscount.actualPrice.raw > 0.0) View.VISIBLE else View.GONE
        binding.priceViewTotalWithDiscountsValue.uiModel = totalWithDiscount
        val listDiscounts = data.discounts
        // Creates one BonusItemView per discount and adds them in list order; an empty list adds
        // nothing.
        for (element in listDiscounts) {
            val discountView = BonusItemView(context, element)
            binding.linearLayoutDiscounts.addView(discountView)
        }
    }
}
