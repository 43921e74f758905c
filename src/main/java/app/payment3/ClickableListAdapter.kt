/*
 * Base list adapter that casts every holder to BaseViewHolder, binds its item and forwards row
 * taps to an optional item callback.
 */
package app.payment3

import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.s0_2

@Suppress("LeakingThis")
public abstract class ClickableListAdapter(
    private val onItemClick: ((item: Any) -> Unit)?,
    diffUtilCallback: BnplBaseDialog
) : s0_2(diffUtilCallback) {

    final override fun onBindViewHolder(holder: g2_2, position: Int) {
        holder as BaseViewHolder
        val item = a(position)

        holder.bind(item)
        // With a null callback the listener is still attached but does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}
