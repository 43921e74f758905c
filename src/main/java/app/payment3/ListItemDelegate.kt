/*
 * Adapter delegate that picks its inflater, accepted item class and binding from the type, then
 * writes resolved texts into the item views.
 */
package app.payment3

import app.util3.AppUtils
import i4.a_2

// Type 1 binds BNPL payment items; any other type binds order amount items.
internal class ListItemDelegate(private val type: Int) :
    ViewBindingHolder(
        when (type) {
            1 -> {
                BnplPaymentBindingInflater.instance
            }
            else -> {
                SpayRvItemOrderAmountInflater.INSTANCE
            }
        }
    ) {

    override fun isValid(item: Any): Boolean {
        return when (type) {
            0 -> item is TextItem
            else -> item is BnplPaymentItem
        }
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun bindView(binding: a_2, item: Any) {
        when (type) {
            // Type 0 resolves the title text with the root layout's context before showing it.
            0 -> {
                (binding as ConstraintBinding).titleView.text = AppUtils.resolveText(
                    (item as TextItem).title,
                    binding.rootLayout.context
                )
            }
            else -> {
                (binding as BnplItemBinding).run {
                    // The smart cast lets the block call getAmount and getDetails; an item of
                    // another class throws here.
                    item as BnplPaymentItem
                    amountView.text = AppUtils.resolveText(item.getAmount(), rootLayout.context)
                    // When details are null the details view is not written and keeps whatever
                    // text it already had.
                    item.getDetails()?.let {
                        detailsView.text = AppUtils.resolveText(it, rootLayout.context)
                    }
                }
            }
        }
    }

    override fun getLayoutId(item: Any): Int {
        return item.hashCode()
    }
}
