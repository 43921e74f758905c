/*
 * Parcelable UI model for the whole connections carousel, matched by id when diffing.
 */
package carousel.scroll

import android.os.Parcelable
import app.diff.DiffItem
import feedui.ButtonUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectionsCarouselUiModel(
  val id: String,
  val title: String,
  val textColor: Int,
  val backgroundColor: Int,
  val backgroundOpacity: Float,
  val detailsButton: ButtonUiModel,
  val connections: List<ConnectionUiModel>,
) : Parcelable,
	DiffItem {

  override val diffKey: Any get() = id

  /**
   * Unlike ConnectionUiModel, there is no partial payload; any change passes the whole new item.
   */
  override fun getChangePayload(newItem: DiffItem): Any = newItem

  override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
