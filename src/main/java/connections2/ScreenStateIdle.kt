package connections2

import kotlinx.parcelize.Parcelize

/** The connections screen while its widget loads. */
@Parcelize
object ScreenStateIdle : StoreService()
