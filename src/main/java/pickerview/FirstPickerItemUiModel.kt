/*
 * Holds a first-level picker entry that carries its own second-level entries and is Parcelable. As
 * a diff item it is keyed by id, and its contents match only when data-class equality and an
 * overlap count over the second-level lists both hold.
 */
package pickerview

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirstPickerItemUiModel(
    val id: String,
    val value: String,
    val secondPickerItems: List<SecondPickerItemUiModel>,
    val initialPosition: Int?,
    val payload: Parcelable
) : Parcelable, DiffItem {

    override val diffKey: Any get() = id

    // Кроме равенства, проверяем, что все элементы второго списка присутствуют в другом списке
    override fun areContentsTheSame(other: DiffItem): Boolean =
            this == other && ((other as? FirstPickerItemUiModel)?.secondPickerItems?.let { otherItems ->
                val retained = ArrayList(otherItems)
                // Keeps only the other list's items found here. For example, this [a,b] and other
                // [a,b] leaves 2, which matches size 2.
                retained.retainAll(secondPickerItems.toSet())
                retained.size == secondPickerItems.size
            } ?: true)

    override fun getChangePayload(other: DiffItem): Any = other
}
