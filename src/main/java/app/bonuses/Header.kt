/*
 * Section header row keyed by titleId, so equal ids mean the same item.
 */
package app.bonuses

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Header(
  val titleId: Int
) : BaseValueItem(), BonusListItem, Parcelable {

  override val diffKey: Any get() = titleId
}
