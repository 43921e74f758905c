package app.addresses2

import app.module.Effect

/** A one-off effect of the saved addresses screen, which its fragment's effect observer shows. */
abstract class AddressesEffect : Effect
