package app.mapping3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The punch replacement screen's state: [PunchState.Loading] until the view model has built [PunchDataState]. */
abstract class PunchStateBase : Parcelable

object PunchState {
    /** Before the comparison is built; the view keeps what it shows. */
    @Parcelize
    data object Loading : PunchStateBase()
}
