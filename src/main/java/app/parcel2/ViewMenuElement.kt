package app.parcel2

import android.os.Parcelable

/** An element of a row's "more" menu. */
interface ViewMenuElement {
    /** An action of the menu; the row models parcel their actions. */
    interface Action : Parcelable
}
