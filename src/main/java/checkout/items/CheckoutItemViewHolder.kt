package checkout.items

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.addressmap.ui.FocusChangeListener
import app.diff.DiffItem
import app.events2.EventHandler
import app.screens.actions.ClickActionListener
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
    protected val focusListener = FocusChangeListener(1, this, actionProcessor)

    fun bindItemClick(item: DiffItem) {
        // Replaces any earlier listener, so rebinding a recycled view does not stack handlers.
        itemView.setOnClickListener(ClickActionListener(this, 4))
    }

    fun setFocusListeners(vararg inputViews: InputView) {
        inputViews.forEach { inputView ->
            inputView.onFocusChangeListener = focusListener
        }
    }
}
