package creators

import android.os.Parcelable
import app.profile.model2.ModelCreator

/** The promo details models' parcel creator: the shared [ModelCreator] of that index, typed for the model. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> IndexedCreator(index: Int): Parcelable.Creator<T> = ModelCreator(index) as Parcelable.Creator<T>
