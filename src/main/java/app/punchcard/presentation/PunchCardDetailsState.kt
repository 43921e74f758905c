package app.punchcard.presentation

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/** The punch card screen's state: loading ([PunchCardDetailsLoading]), [DataLoadingError] or [PunchCardDetailsLoaded]. */
sealed class PunchCardDetailsState : StateParcelable

/** The load from init (and a retry) runs. */
@Parcelize
data object PunchCardDetailsLoading : PunchCardDetailsState()
