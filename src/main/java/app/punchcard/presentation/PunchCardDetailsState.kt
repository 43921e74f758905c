package app.punchcard.presentation

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/** The punch card screen's state: loading ([DrareNoLoading]), [DataLoadingError] or [DrareNoLoaded]. */
sealed class DrareNoState : StateParcelable

/** The load from init (and a retry) runs. */
@Parcelize
data object DrareNoLoading : DrareNoState()
