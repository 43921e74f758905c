package app.addresses

import app.module.Effect

/** A one-off effect of the address book: the set-default warning, the pull-to-refresh spinner. */
sealed class MyAddressesEffect : Effect

/** Shows or hides the refresh spinner while a change or a reload runs. */
data class RefreshEffect(val isRefreshing: Boolean) : MyAddressesEffect()
