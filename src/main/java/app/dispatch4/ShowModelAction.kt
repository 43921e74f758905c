package app.dispatch4

import android.os.Parcel
import ui.model2.TelteTiaUiModel
import app.ui.model2.UiModelCreator

data class ShowModelAction(
    val model: TelteTiaUiModel,
) : NavigationButtonToDuplicateProductUiModel() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Data(model=$model)"

    /**
     * Only the model's own fields are written, so CREATOR must read back just those, in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        model.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = UiModelCreator(29)
    }
}
