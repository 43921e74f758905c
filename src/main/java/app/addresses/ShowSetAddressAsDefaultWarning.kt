package app.addresses

import models.MyAddressUiModel
import app.screen.MessageScreenArguments

/**
 * An effect, not an AddressAction; also carries the warning message arguments.
 */
data class ShowSetAddressAsDefaultWarning(
    val address: MyAddressUiModel,
    val messageArgs: MessageScreenArguments
) : MyAddressesEffect()
