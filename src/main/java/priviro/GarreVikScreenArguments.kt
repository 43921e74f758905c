package priviro

import android.os.Parcel
import android.os.Parcelable
import app.model2.ArgumentsCreator
import app.order.feature.ActionResult

data class GarreVikScreenArguments(val screenMode: ActionResult) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the mode's name goes into the parcel; no other state of this class is written.
        out.writeString(screenMode.name)
    }

    companion object {
        @JvmField
        val CREATOR = ArgumentsCreator(21)
    }
}
