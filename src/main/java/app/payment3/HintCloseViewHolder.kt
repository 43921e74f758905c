/*
 * Shows a dismissable hint row: sets its resolved text and wires a debounced click on the dismiss
 * icon.
 */
package app.payment3

import analytics.sap.AppUtils
import kotlin.jvm.internal.Ref

internal class HintCloseViewHolder(
    private val viewBinding: HintCloseBinding,
    val hintCloseActionListener: (CardUiItem?) -> Unit,
) : BaseViewHolder(viewBinding) {

    override fun bind(item: Any?) {
        (item as CardListItem).let { bindItem ->
            viewBinding.hintText.text = AppUtils.resolveText(bindItem.text, context)
            // Each bind makes a fresh LongRef starting at 0, so a recycled holder does not carry
            // the previous item's click time.
            val lastClickTime = Ref.LongRef()
            viewBinding.spaySrihhAcivDismissHint.setOnClickListener(
                DebouncedClickListener4(lastClickTime, this, bindItem),
            )
        }
    }
}
