package webform

import android.os.Parcelable

/** The state of the web form screen: Loading, then ThemedData. */
abstract class ParcelableBase : Parcelable

/** The screen's name for [ParcelableBase]. */
typealias WebFormState = ParcelableBase
