/*
 * Parcelable card state that LevelCardViewHolder binds and LevelScrollListener reads back. As a
 * DiffItem, cards are keyed by header, compared by full equality, and the new item is handed over
 * as the change payload.
 */
package levelcard

import android.os.Parcelable
import app.diff.DiffItem
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelCardUiModel(
    val description: CharSequence,
    val header: String,
    val status: LevelStatus,
    val statusTitle: String?,
    val counter: CounterDataUiModel?,
    val tag: TagViewUiModel?,
    val backgroundColor: String,
    val levelIconVisibility: Int,
    val statusVisibility: Int,
    val tagVisibility: Int,
    val progressBarVisibility: Int,
) : Parcelable, DiffItem {

    override val diffKey: Any get() = header

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    override fun getChangePayload(other: DiffItem): Any = other

    /**
     * Integer percent, or null with no counter or a zero total. For example, 3 of 8 gives 300 / 8
     * = 37. It is declared in the body, so data class equality does not compare it directly.
     */
    val progressPercent: Int? = counter?.takeIf { it.amountOfAll != 0 }?.let { it.amountOfNow * 100 / it.amountOfAll }
}
