package app.warning

import app.common3.WarningDialog
import app.network.WarningDialogNetworkData

/** The alert a screen shows when the server sends one (e.g. the roulette's "no attempts left"). */
class WarningDialogMapper {
    fun map(source: WarningDialogNetworkData): WarningDialog = WarningDialog(source.header, source.text)
}
