/*
 * Binds a helper banner item to its view binding in a list, picking the icon and title from the
 * item's type tag, showing the item's text and attaching a click listener. isValid limits the
 * holder to SingleHelperBannerItem. bindView casts to that type and to SingleHelperBinding, so any
 * other type throws ClassCastException.
 */
package app.payment3

import analytics.sap.AppUtils
import viewbinding.ViewBinding
import kotlin.jvm.internal.Ref
import spay.sdk.R
import spay.sdk.api.SPayHelpers

internal class HelpersAdapter(private val helpersItemClickActionListener: HelpersItemClickListener) : ViewBindingHolder(SingleHelperBindingInflater.instance) {
    override fun bindView(viewBinding: ViewBinding, item: Any) {
        val helperBannerItem = item as SingleHelperBannerItem
        (viewBinding as SingleHelperBinding).apply {
            val context = root.context
            spaySrishAcivHelperIcon.let {
                // Only the SBP and credit-card tags get their own icons; a debit-card tag, or any
                // other tag, falls back to the card preview icon.
                AppUtils.setDrawableFromRes(it, if (helperBannerItem.type == SPayHelpers.SBP.tag) {
                    R.drawable.spay_ic_sbp
                } else if (helperBannerItem.type == SPayHelpers.CREDIT_CARD.tag) {
                    R.drawable.spay_ic_credit_card
                } else {
                    R.drawable.spay_ic_card_preview
                })
            }
            title.text = if (helperBannerItem.type == SPayHelpers.SBP.tag) {
                context.getString(R.string.spay_helper_sbp_banner_title)
            } else if (helperBannerItem.type == SPayHelpers.CREDIT_CARD.tag) {
                context.getString(R.string.spay_helper_credit_card_banner_title)
            } else if (helperBannerItem.type == SPayHelpers.DEBIT_CARD.tag) {
                context.getString(R.string.spay_helper_debit_card_banner_title)
            } else {
                // Any tag other than the three known ones takes the spay_empty_string resource as
                // its title.
                context.getString(R.string.spay_empty_string)
            }
            text.text = helperBannerItem.text
            // Each bind creates a new LongRef, so the listener's long state starts fresh for every
            // bound item.
            spaySrishClRoot.setOnClickListener(HelperClickListener(Ref.LongRef(), this@HelpersAdapter, helperBannerItem))
        }
    }

    override fun getLayoutId(item: Any) = (item as SingleHelperBannerItem).hashCode()

    override fun isValid(item: Any) = item is SingleHelperBannerItem
}
