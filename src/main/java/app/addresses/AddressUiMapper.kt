/*
 * Adapts AddressMapper, by delegation, into a plain function from UserAddress to MyAddressUiModel.
 */
package app.addresses

import mappers.AddressMapper
import models.MyAddressUiModel
import app.user.model.UserAddress

internal class AddressUiMapper(
    private val mapper: AddressMapper
) : (UserAddress) -> MyAddressUiModel by mapper::invoke
