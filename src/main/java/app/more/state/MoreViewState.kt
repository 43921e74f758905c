package app.more.state

import android.os.Parcelable

/**
 * What the More tab shows: its data, or an error; null isAuthorized while it is not known yet.
 */
interface MoreViewState : Parcelable {
    val isAuthorized: Boolean?
}
