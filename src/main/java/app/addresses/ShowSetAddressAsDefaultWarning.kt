package app.addresses

import models.MyAddressUiModel
import app.screen.MessageScreenArguments

/**
 * Extends ItemsWrapper, not AddressAction; also carries the warning message arguments.
 */
data class ShowSetAddressAsDefaultWarning(
    val address: MyAddressUiModel,
    val messageArgs: MessageScreenArguments
) : ItemsWrapper()
