package app.dispatch3

import android.os.Parcel
import android.os.Parcelable

/** The options list's state in [AdditionalOptionsFragmentState]: nothing loaded yet, or [OrderFeaturesState]. */
typealias AdditionalOptionsItemState = QuestionnairePresenter

/** No options loaded yet. */
object InitialOrderFeaturesState : QuestionnairePresenter() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<InitialOrderFeaturesState> = app.parcelable.ParcelableCreator.create { InitialOrderFeaturesState }
}
