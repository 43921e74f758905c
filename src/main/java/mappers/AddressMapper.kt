package mappers

import app.user.model.UserAddress
import models.MyAddressUiModel

/** An address book row from a saved address: its two lines, the default flag, and the address it opens in the editor. */
class AddressMapper {
    operator fun invoke(address: UserAddress) = MyAddressUiModel(
        address.id, address.addressFirstLine, address.addressSecondLine, address.isDefault, address,
    )
}
