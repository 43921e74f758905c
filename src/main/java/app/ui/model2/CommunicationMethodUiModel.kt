/*
 * Holds the order's communication-method switch and parcels it as the code, the switch state, then
 * the name and the description.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import ui.model.BaseUiModel

/**
 * The order's communication-method option: a switch row whose state is [isShowOptions].
 */
data class CommunicationMethodUiModel(
    val featureCode: String,
    val orderFeatureName: String,
    val orderFeatureDescription: String,
    val isShowOptions: Boolean,
) : BaseUiModel() {
    /**
     * Matched by featureCode alone.
     */
    override val diffKey: Any get() = featureCode

    override fun describeContents(): Int = 0

    /**
     * The write order differs from the constructor's, so createFromParcel must read in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeInt(if (isShowOptions) 1 else 0)
        dest.writeString(orderFeatureName)
        dest.writeString(orderFeatureDescription)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunicationMethodUiModel> {
            override fun createFromParcel(parcel: Parcel): CommunicationMethodUiModel {
                val featureCode = parcel.readString().orEmpty()
                // The code and the switch state are read into locals first, because the
                // constructor takes them as its first and last arguments.
                val isShowOptions = parcel.readInt() != 0
                // Null strings read back as empty ones.
                return CommunicationMethodUiModel(featureCode, parcel.readString().orEmpty(), parcel.readString().orEmpty(), isShowOptions)
            }

            override fun newArray(size: Int) = arrayOfNulls<CommunicationMethodUiModel>(size)
        }
    }
}
