/*
 * Inflates the order-amount list item layout and wraps its ConstraintLayout root and amount text
 * view in SpayRvItemOrderAmountBinding. If the amount view is missing, it fails at once.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import spay.sdk.R

internal object SpayRvItemOrderAmountInflater :
	(LayoutInflater, ViewGroup?, Boolean) -> SpayRvItemOrderAmountBinding {

	override fun invoke(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToParent: Boolean
	): SpayRvItemOrderAmountBinding {
		// The layout is inflated unattached and then added by hand. Because of this,
		// attachToParent set to true needs a non-null parent, or the !! throws.
		val root = inflater.inflate(R.layout.spay_rv_item_order_amount, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		return root.run {
			// A missing amount view throws NullPointerException naming the resource ID.
			val spaySloTvAmount = c_2.m(R.id.spay_slo_tv_amount, this) as AppCompatTextView?
				?: throw NullPointerException(
					"Missing required view with ID: ${resources.getResourceName(R.id.spay_slo_tv_amount)}"
				)
			SpayRvItemOrderAmountBinding(this as ConstraintLayout, spaySloTvAmount)
		}
	}
}
