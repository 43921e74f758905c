/*
 * Inflates the BNPL payment list-item layout and wraps its root and two required text views in a
 * SpayRvItemBnplPaymentBinding, acting as a function object that takes an inflater, a parent and
 * an attach flag. The amount view is looked up first, then the total view. If either lookup
 * returns null, it throws with the resource name of that id.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import spay.sdk.R

object BnplPaymentBindingInflater : (
        LayoutInflater,
        ViewGroup?,
        Boolean
) -> SpayRvItemBnplPaymentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean,
    ): SpayRvItemBnplPaymentBinding {
        // The layout is inflated with attachToRoot false so the new view itself is returned, not
        // the parent; attaching is done by hand below.
        val rootView = inflater.inflate(
            R.layout.spay_rv_item_bnpl_payment, parent, false
        )
        if (attachToRoot) {
            // When attachToRoot is true the parent must be non-null, or the !! throws.
            parent!!.addView(rootView)
        }
        // Holds the id of the view being looked up, reported when it is missing.
        var viewId = R.id.spay_slo_tv_amount
        val amountView = c_2.m(viewId, rootView) as AppCompatTextView?
        if (amountView != null) {
            viewId = R.id.spay_slo_tv_amount_bnpl_total
            val totalAmountView = c_2.m(viewId, rootView) as AppCompatTextView?
            if (totalAmountView != null) {
                return SpayRvItemBnplPaymentBinding(
                    rootView as ConstraintLayout, amountView, totalAmountView
                )
            }
        }
        // This is reached only after a lookup came back null, and viewId still holds that id. For
        // example, if the amount view is found but the total is missing, the total id is reported.
        val resourceName = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
