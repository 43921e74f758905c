/*
 * Holds the order comment option and parcels its four strings in declaration order.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import ui.model.BaseUiModel

/**
 * The order's comment option: a text field titled [orderFeatureName], hinted by [orderFeatureDescription], holding [comment].
 */
data class CommentToOrderUiModel(
    val featureCode: String,
    val orderFeatureName: String,
    val orderFeatureDescription: String,
    val comment: String,
) : BaseUiModel() {
    /**
     * Rows are matched by featureCode alone, so a changed comment is a content change of the same
     * row, not a new row.
     */
    override val diffKey: Any get() = featureCode

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeString(orderFeatureName)
        dest.writeString(orderFeatureDescription)
        dest.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentToOrderUiModel> {
            // Reads in the order written, and a null string comes back empty, so a null parcel
            // value never reaches the non-null fields.
            override fun createFromParcel(parcel: Parcel) = CommentToOrderUiModel(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty()
            )

            override fun newArray(size: Int) = arrayOfNulls<CommentToOrderUiModel>(size)
        }
    }
}
