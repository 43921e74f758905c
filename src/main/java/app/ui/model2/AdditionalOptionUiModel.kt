package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import app.ui.args.TagViewUiModel
import ui.model.BaseUiModel

/**
 * A product of the cart in the order option [featureCode] (the products' additional options): its name, image and
 * discount [tag], and the [options] it may take. [productCode] and [condition] tell the product's entry apart.
 */
data class AdditionalOptionUiModel(
    val featureCode: String,
    val title: String,
    val productCode: String,
    val imageUrl: String?,
    val options: List<OptionUiModel>?,
    val condition: String?,
    val tag: TagViewUiModel?,
) : BaseUiModel() {
    override val diffKey: Any get() = productCode to condition

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeString(title)
        dest.writeString(productCode)
        dest.writeString(imageUrl)
        dest.writeInt(if (options != null) 1 else 0)
        options?.let { dest.writeInt(it.size); it.forEach { option -> option.writeToParcel(dest, flags) } }
        dest.writeString(condition)
        dest.writeParcelable(tag, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalOptionUiModel> {
            override fun createFromParcel(parcel: Parcel) = AdditionalOptionUiModel(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString(),
                if (parcel.readInt() != 0) List(parcel.readInt()) { OptionUiModel.CREATOR.createFromParcel(parcel) } else null,
                parcel.readString(), parcel.readParcelable(TagViewUiModel::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<AdditionalOptionUiModel>(size)
        }
    }
}
