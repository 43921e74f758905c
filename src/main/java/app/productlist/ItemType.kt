package app.productlist

import android.os.Parcelable

/** A state of a product list screen (loading, data, empty, error), kept across restarts. */
sealed class ItemType : Parcelable
