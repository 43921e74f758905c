package app.addresses2

/** An action of the saved addresses screen (select, edit, remove). */
sealed class AddressAction
