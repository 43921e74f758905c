package checkout.items

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import android.view.View
import app.diff.DiffItem
import app.events2.EventHandler
import ru.av.widgets.inputview.InputView

/**
 * Base for checkout rows. It gives each holder one shared focus listener and a row click handler
 * that both report through the same actionProcessor.
 */
internal abstract class CheckoutItemViewHolder(
    @LayoutRes layoutRes: Int,
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(layoutRes, parent, actionProcessor) {

    /**
     * One instance is shared by every input view passed to setFocusListeners on this holder.
     */
    protected val focusListener = View.OnFocusChangeListener { _, hasFocus ->
        // The row shows itself selected while one of its fields has the focus.
        itemView.isSelected = hasFocus
    }

    fun bindItemClick(item: DiffItem) {
        // Replaces any earlier listener, so rebinding a recycled view does not stack handlers.
        // A tap on the row outside its fields takes the focus from whichever field held it.
        itemView.setOnClickListener {
            itemView.requestFocus()
            itemView.clearFocus()
        }
    }

    fun setFocusListeners(vararg inputViews: InputView) {
        inputViews.forEach { inputView ->
            inputView.onFocusChangeListener = focusListener
        }
    }
}
