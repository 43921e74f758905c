/*
 * Second-level picker entry with dot and flash flags; diffs key on id, compare by data-class
 * equality and pass the other item as payload.
 */
package pickerview

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecondPickerItemUiModel(
    val id: String,
    val value: String,
    val isFlashVisible: Boolean,
    val isDotVisible : Boolean,
    val payload: Parcelable
) : Parcelable, DiffItem {
    override val diffKey: Any get() = id

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun getChangePayload(other: DiffItem): Any = other
}
