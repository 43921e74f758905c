package app.addresses

/** An action of the address book screen (set default, delete, ...). */
sealed class AddressAction
