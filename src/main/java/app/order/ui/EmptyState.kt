/*
 * Singleton marker for an empty list state, with a fixed key based on the class name.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

object EmptyState : BaseUiModel() {

    override val diffKey: Any get() {
        return EmptyState::class.java.simpleName
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A placeholder int that createFromParcel reads and discards before returning the singleton.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }


    @JvmField
    val CREATOR: Parcelable.Creator<EmptyState> = object : Parcelable.Creator<EmptyState> {
        override fun createFromParcel(`in`: Parcel): EmptyState = run {
                `in`.readInt();
                EmptyState
        }
        override fun newArray(size: Int) = arrayOfNulls<EmptyState>(size)
    }
}
