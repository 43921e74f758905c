package checkout2

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ModelCreator

data class CheckoutButtonUiModel(
        val stringRes: Int,
        val state: CheckoutButtonState
) : Parcelable {

    companion object {
        // Shared creator; 8 selects this model type
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutButtonUiModel> = ModelCreator(8)
    }

    override fun describeContents() = 0

    /**
     * The reading side must take the Int first and then the state name. Parcel data has no field
     * tags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(stringRes)
        out.writeString(state.name)
    }
}
