package address.selection

import app.module.Effect

/** A one-off effect of the address map screen (z40.AddressMapPresenter) on its fragment. */
interface AddressMapEffect : Effect
