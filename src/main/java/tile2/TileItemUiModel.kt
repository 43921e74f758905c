/*
 * Describes one tile as a parcelable diff item whose identity is its id, whose contents compare by
 * full data-class equality, and whose change payload is the new item.
 */
package tile2

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class TileItemUiModel(
    val id : String ,
    val name : String,
    val textColor : Int,
    val backgroundImagePrimaryUrl : String?,
    val backgroundImageSecondaryUrl : String? = null,
    val textAppearance : Int? = null,
    val placeholderRes : Int? = null,
    val deepLink : String? = null,
    val flexBasisPercent: Float,
    val cornerRadius: Int,
    val textMargin: Int,
    val padding: Int,
    val condition: String? = null,
    val path: String? = null
) : DiffItem, Parcelable {

    /**
     * Items sharing an id count as the same entry even when other fields differ.
     */
    override val diffKey: Any get() = id

    // The new item itself serves as the change payload.
    override fun getChangePayload(other: DiffItem): Any = other

    /**
     * Compares every constructor property, so changing any of them, even padding, marks the
     * contents changed.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
