package app.parcel2

import android.os.Parcelable
import app.diff.DiffItem

/** A row of the cart list. */
interface CartUiModel : DiffItem, Parcelable
