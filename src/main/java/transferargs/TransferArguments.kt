package transferargs

import app.model2.ParcelableMarker
import kotlinx.parcelize.Parcelize

/** What the points transfer screen moves, and to whom: the screen's arguments. */
sealed class TransferArguments : ParcelableMarker()

/** Bonuses to another client's phone. */
@Parcelize
object ClientTransferArguments : TransferArguments()

/** Stamps to another client's phone. */
@Parcelize
object StampsTransferArguments : TransferArguments()

/** Bonuses to the charity fund [fundId]. */
@Parcelize
data class CharityTransferArguments(val fundId: String?) : TransferArguments()
