/*
 * Bonus-list entry for transferring stamps to another client. It is tagged TransferType.CLIENT,
 * carries an active flag and returns fixed title, icon, tint and text color resources.
 */
package app.bonuses

import kotlinx.parcelize.Parcelize
import loyalty.card.TransferType
import ru.av.vkusomania.R

@Parcelize
data class StampsTransferToClient(
    val active: Boolean
) : BonusItem(TransferType.CLIENT) {

    override val titleRes: Int get() = R.string.settings_screen_main_option_stamps_transfer_title_text
    override val iconRes: Int get() = R.drawable.ic_16_card_transfer
    override val tintRes: Int get() = R.color.accent_secondary
    override val textColorRes: Int get() = R.color.grey_90

    /**
     * Keyed by the class name, so instances that differ only in active share one key.
     */
    override val diffKey: Any get() = StampsTransferToClient::class.simpleName.orEmpty()
}
