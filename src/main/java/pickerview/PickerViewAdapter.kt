package pickerview

import android.view.ViewGroup
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import pickerview.contract.PickerViewContract

/**
 * Класс-адаптер для бинда данных на item
 */
class PickerViewAdapter(
    private val itemClickListener: PickerViewContract,
    val viewType: Int
) : DiffListAdapter() {

    // 0 — простой пикер, иначе — пикер с точкой и вспышкой
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (this.viewType) {
            // The adapter-wide viewType, not the parameter, picks the holder, so every row gets
            // the same holder type.
            0 -> PlainPickerViewHolder(parent, itemClickListener)
            else -> FlashPickerViewHolder(parent, itemClickListener)
        }

    /** Shows [items]; [onCommitted] runs once they are in. */
    fun submitItems(items: List<Any>, onCommitted: Runnable) = submitList(items, onCommitted)

    // Отменяем анимации при откреплении холдера
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // The cast holds because viewType 1 makes onCreateViewHolder build FlashPickerViewHolder.
        when (viewType) {
            1 -> {
                (holder as FlashPickerViewHolder).apply {
                    // Cancelling and clearing lets a reused holder start a fresh pulse on its next
                    // bind instead of keeping an old one.
                    animator?.cancel()
                    animator = null
                }
                super.detachHolder(holder)
            }
            else -> super.onViewDetachedFromWindow(holder)
        }
    }

    // Перед откреплением холдера не должно оставаться висящих анимаций
    override fun detachHolder(holder: BaseViewHolder) {
        when (viewType) {
            1 -> {
                (holder as FlashPickerViewHolder).apply {
                    animator?.cancel()
                    animator = null
                }
                super.detachHolder(holder)
            }
            else -> super.detachHolder(holder)
        }
    }
}
