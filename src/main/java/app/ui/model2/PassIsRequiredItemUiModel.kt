/*
 * Describes a feature item with a code, display name, description and options flag, and moves it
 * through a Parcel as four fields. writeToParcel and the CREATOR use the order code, flag, name,
 * description, which differs from the constructor's parameter order. The type 0 branch of
 * UiModelCreator reads the same layout, so all three must agree.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import ui.model.BaseUiModel

class PassIsRequiredItemUiModel (
    val featureCode: String,
    val orderFeatureName: String,
    val orderFeatureDescription: String,
    val isShowOptions: Boolean,
) : BaseUiModel() {
    /**
     * Diffing identifies items by featureCode alone, while equals compares all four fields. Two
     * items with the same code but changed text therefore count as one item with new content.
     */
    override val diffKey: Any get() = featureCode
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassIsRequiredItemUiModel) return false

        if (featureCode != other.featureCode) return false
        if (isShowOptions != other.isShowOptions) return false
        if (orderFeatureName != other.orderFeatureName) return false
        if (orderFeatureDescription != other.orderFeatureDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = featureCode.hashCode()
        result = 31 * result + (if (isShowOptions) 1 else 0)
        result = 31 * result + orderFeatureName.hashCode()
        result = 31 * result + orderFeatureDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "PassIsRequiredItemUiModel(" +
                "featureCode=$featureCode, " +
                "isShowOptions=$isShowOptions, " +
                "orderFeatureName=$orderFeatureName, " +
                "orderFeatureDescription=$orderFeatureDescription" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeInt(if (isShowOptions) 1 else 0)
        dest.writeString(orderFeatureName)
        dest.writeString(orderFeatureDescription)
    }

    companion object {
        /**
         * Named arguments are evaluated in the order written here, not in the constructor's order,
         * so this list must keep the write order. A null string read back fails the as String
         * cast.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PassIsRequiredItemUiModel> =
            app.parcelable.ParcelableCreator.create { parcel ->
                // The shared creator's type 0, moved here: read in written order.
                PassIsRequiredItemUiModel(
                    featureCode = parcel.readString() as String,
                    isShowOptions = parcel.readInt() != 0,
                    orderFeatureName = parcel.readString() as String,
                    orderFeatureDescription = parcel.readString() as String,
                )
            }
    }
}
