/*
 * Parcelable UI model for one connection card, matched by id when diffing and compared for content
 * with data class equality.
 */
package carousel.scroll

import android.os.Parcelable
import app.diff.DiffItem
import feedui.ButtonUiModel
import feedui.TextDetailsUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectionUiModel(
  val id: String,
  val aboveHeader: TextDetailsUiModel,
  val header: TextDetailsUiModel,
  val backgroundImage: String,
  val backgroundColor: Int,
  val link: ButtonUiModel,
  val selectionProportion: Float,
) : Parcelable,
	DiffItem {

  override val diffKey: Any get() = id

  // A changed selection proportion is sent as a partial payload
  override fun getChangePayload(newItem: DiffItem): Any {
    val newUiModel = newItem as? ConnectionUiModel
    // Example: the same item with its proportion changed from 0.3 to 0.5 yields the Float 0.5; any
    // other change, or an item of another type, yields the new item itself.
    return if (newUiModel != null && newUiModel.selectionProportion != selectionProportion) {
      selectionProportion
    } else {
      newItem
    }
  }

  override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
