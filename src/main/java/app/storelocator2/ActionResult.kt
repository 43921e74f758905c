package app.storelocator2

import android.os.Parcelable

/** A result the store locator's view model hands its screens (StoreListData: the stores to show). */
abstract class ActionResult : Parcelable
