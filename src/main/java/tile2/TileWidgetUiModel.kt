/*
 * Wraps a tile widget's header, title text styling, paddings and tile items as a parcelable value
 * object whose id serves as identity and string form.
 */
package tile2

import app.common.value.BaseValueObject
import app.ui.model.HeaderViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TileWidgetUiModel(
    val id: String,
    val title: String,
    val headerViewUiModel: HeaderViewUiModel,
    val description: String?,
    val titleTextAppearance: Int?,
    val titleTextColorRes: Int?,
    val titlePaddingStart: Int?,
    val recyclerPaddingBottom: Int?,
    val descriptionPaddingStart: Int?,
    val items: List<TileItemUiModel>
) : BaseValueObject() {

    fun diffId(): Any = id

    /**
     * Returns the same id as diffId and stringValue.
     */
    fun unwrap(): String = id

    override fun stringValue(): String = id

}
