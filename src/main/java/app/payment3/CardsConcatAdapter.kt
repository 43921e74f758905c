/*
 * Combines several ViewBindingHolder delegates in one RecyclerView adapter. The index of the
 * delegate responsible for a position serves as the view type, so creation, binding and the
 * recycle, attach and detach callbacks all look up the same delegate in adapterState.adapters. The
 * item count comes from the data list held in adapterState.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class CardsConcatAdapter(vararg adapters: ViewBindingHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts with the given delegates and an empty data list, so the adapter reports zero items
     * until this state is replaced.
     */
    private var adapterState = AdaptersState(
        adapters.toList(),
        emptyList()
    )

    override fun getItemViewType(position: Int): Int {
        return adapterState.findAdapterIndex(position)
    }

    override fun getItemCount(): Int {
        return adapterState.data.size
    }

    /**
     * Passes the holder's view binding and the data element at the same position to the delegate
     * found for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterState.let { state ->
            state.findAdapterIndex(position).let { adapterIndex ->
                state.adapters[adapterIndex].let {
                    (holder as CardViewHolder2).viewBinding.apply {
                        it.bindView(this, state.data[position])
                    }
                }
            }
        }
    }

    /**
     * viewType is a delegate index from getItemViewType, so it indexes adapters directly; every
     * holder created here is a CardViewHolder2, which the casts in the other callbacks rely on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterState.adapters[viewType].run {
            viewBindingInflater(LayoutInflater.from(parent.context), parent, false).let {
                CardViewHolder2(it)
            }
        }
    }

    /**
     * holder.itemViewType routes each lifecycle callback back to the delegate whose index created
     * the holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapterState.adapters[holder.itemViewType].apply {
            (holder as CardViewHolder2).viewBinding.apply {
                onRecycled(this)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapterState.adapters[holder.itemViewType].apply {
            (holder as CardViewHolder2).viewBinding.apply {
                onDetached(this)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapterState.adapters[holder.itemViewType].apply {
            (holder as CardViewHolder2).viewBinding.apply {
                onAttached(this)
            }
        }
    }
}
