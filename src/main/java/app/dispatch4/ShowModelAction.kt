/*
 * Parcelable action holding one card-pick UI model, parcelled as that model alone and rebuilt from
 * it.
 */
package app.dispatch4

import android.os.Parcel
import ui.model2.MainCardPickFragmentUiModel as MainCardPickUiModel
import app.parcelable.ParcelableCreator

data class ShowModelAction(
    val model: MainCardPickUiModel,
) : NavigationButtonToDuplicateProductUiModel() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Data(model=$model)"

    /**
     * Only the model is written, so CREATOR must read back just that.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(model, flags)
    }

    companion object {
        /**
         * checkNotNull turns a null read into an IllegalStateException rather than building an
         * action without a model.
         */
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            ShowModelAction(checkNotNull(parcel.readParcelable<MainCardPickUiModel>(MainCardPickUiModel::class.java.classLoader)))
        }
    }
}
