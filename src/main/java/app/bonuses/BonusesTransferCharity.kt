/*
 * Bonus-list entry for giving bonuses to charity. It is tagged with TransferType.CHARITY and holds
 * a Link, and its getters return fixed title, gift icon, tint and text color resources.
 */
package app.bonuses

import app.content.Link
import kotlinx.parcelize.Parcelize
import loyalty.card.TransferType
import ru.av.vkusomania.R

@Parcelize
data class BonusesTransferCharity(
  val link: Link
) : BonusItem(TransferType.CHARITY) {

  override val titleRes: Int get() = R.string.settings_screen_main_option_bonuses_transfer_charity_title_text
  override val iconRes: Int get() = R.drawable.ic_16_gift
  override val tintRes: Int get() = R.color.accent_secondary
  override val textColorRes: Int get() = R.color.grey_90

  /**
   * Keyed by the simple class name, so entries with different links share one key.
   */
  override val diffKey: Any get() = BonusesTransferCharity::class.simpleName.orEmpty()
}
