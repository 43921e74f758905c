/*
 * Binds one section of the BNPL payment graph, showing the highlighted section drawable for the
 * current payment and the plain one otherwise.
 */
package app.payment3

import app.util.setDrawableFromRes
import spay.sdk.R

internal class BnplSectionViewHolder(
    private val binding: ImageBinding
) : BaseViewHolder(binding) {

    override fun bind(item: Any) {
        (item as BnplGraphSection).apply {
            if (isCurrentPayment) {
                binding.spaySribgsSection
                    .setDrawableFromRes(R.drawable.spay_ic_bnpl_payment_current_section)
            } else {
                binding.spaySribgsSection
                    .setDrawableFromRes(R.drawable.spay_ic_bnpl_payment_section)
            }
        }
    }
}
