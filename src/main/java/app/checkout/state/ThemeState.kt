/*
 * Checkout state holding the theme color and the loaded screen model. It writes the color first
 * and then the model to a parcel, and CREATOR reads them back in that same order, so the two must
 * change together. withThemeColor keeps the model and swaps only the color.
 */
package app.checkout.state

import android.os.Parcel
import android.os.Parcelable
import app.checkout.model.CheckoutFragmentUiModel
import app.parcelable.ParcelableCreator

data class ThemeState(
    override val themeColor: Int,
    val checkoutFragmentModel: CheckoutFragmentUiModel
) : ItemsWrapper() {

    override fun withThemeColor(themeColor: Int): ItemsWrapper {
        return copy(themeColor = themeColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        checkoutFragmentModel.writeToParcel(out, flags)
    }

    /**
     * The text is labeled Data rather than ThemeState, so logs show that label.
     */
    override fun toString(): String {
        return "Data(themeColor=" + themeColor + ", checkoutFragmentModel=" + checkoutFragmentModel + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeState> = ParcelableCreator.create { parcel ->
            ThemeState(parcel.readInt(), CheckoutFragmentUiModel.CREATOR.createFromParcel(parcel))
        }
    }
}
