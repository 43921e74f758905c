/*
 * Instant pay row state, parcelled as an enabled flag int followed by its status model. The status
 * goes through writeParcelable, which records its class. That lets any InstantPayStatusUiModel
 * subtype be rebuilt as the same subtype on read.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class InstantPayItemUiModel(
    override val isEnabled: Boolean,
    val instantPayStatusUiModel: InstantPayStatusUiModel
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstantPayItemUiModel> {
            override fun createFromParcel(parcel: Parcel): InstantPayItemUiModel = run {
                val visible = parcel.readInt() != 0
                val status =
                    parcel.readParcelable<app.loyalty.model.InstantPayStatusUiModel>(app.loyalty.model.InstantPayItemUiModel::class.java.classLoader)
                app.loyalty.model.InstantPayItemUiModel(visible, status!!)
            } as InstantPayItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<InstantPayItemUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeParcelable(instantPayStatusUiModel, flags)
    }
}
