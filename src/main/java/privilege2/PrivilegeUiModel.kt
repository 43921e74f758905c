/*
 * Parcelable UI model for one privilege card, taking part in list diffing through DiffItem.
 */
package privilege2

import android.os.Parcelable
import app.common3.OptimizedImage
import app.diff.DiffItem
import app.ui.args.TagViewUiModel
import feedui.IconUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivilegeUiModel(
    val id: String,
    val subscribed: Boolean,
    val header: String?,
    val tag: TagViewUiModel,
    val image: String?,
    val optimizedImage: OptimizedImage?,
    val icon: IconUiModel?,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val validity: String?,
    val backgroundColor: Int
) : DiffItem, Parcelable {

    /**
     * Identity is the id alone, so items with equal ids are matched even when other fields differ.
     */
    override val diffKey: Any get() = id

    /**
     * Returns the new item itself as the payload, not a computed delta.
     */
    override fun getChangePayload(other: DiffItem): Any? {
        return other
    }

    /**
     * Relies on data-class equality, so every constructor field must match.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
