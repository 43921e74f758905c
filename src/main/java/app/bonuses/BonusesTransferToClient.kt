/*
 * Single bonus-list entry for transferring bonuses to another client, tagged TransferType.CLIENT;
 * its getters return fixed title, card-transfer icon, tint and text color resources.
 */
package app.bonuses

import kotlinx.parcelize.Parcelize
import loyalty.card.TransferType
import ru.av.vkusomania.R

@Parcelize
object BonusesTransferToClient : BonusItem(TransferType.CLIENT) {

    override val titleRes: Int get() = R.string.settings_screen_main_option_bonuses_transfer_title_text
    override val iconRes: Int get() = R.drawable.ic_16_card_transfer
    override val tintRes: Int get() = R.color.accent_secondary
    override val textColorRes: Int get() = R.color.grey_90

    override val diffKey: Any get() = BonusesTransferToClient::class.simpleName.orEmpty()
}
