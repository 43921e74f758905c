package zallavex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The punch card list's state: [PunchCardLoaded] until the cards are mapped, then [PunchCardListState]. */
abstract class PunchCardUiState : Parcelable

/** The list's first state: the skeleton shows over the list until the cards come. */
@Parcelize
data object PunchCardLoaded : PunchCardUiState()
