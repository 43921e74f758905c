package app.catalog.sort

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Модель представления способа сортировки товаров.
 *
 * @property code Код способа сортировки.
 * @property name Наименование способа сортировки.
 * @property isSelected Флаг указывающий на то, что данная сортировка была выбрана.
 */
@Parcelize
data class SortUiModel(
        val code: String,
        val name: String,
        val isSelected: Boolean
) : DiffItem, Parcelable {

    /**
     * diffKey is derived from code and is not written to the Parcel, so diff identity is the code
     * alone.
     */
    @IgnoredOnParcel
    override val diffKey: Any = code

    /**
     * Data class equality compares code, name and isSelected.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    /**
     * The newer item itself is returned as the change payload.
     */
    override fun getChangePayload(other: DiffItem): Any = other
}
