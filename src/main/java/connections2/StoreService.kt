package connections2

import android.os.Parcelable

/**
 * The state of the connections screen: its widget, or an error.
 */
abstract class StoreService : Parcelable
