package app.carousel2

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.profile.model2.ModelCreator
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ToolbarUiModel

class DataState(
    val toolbarUiModel: ToolbarUiModel?,
    val navigationBarUiModel: NavigationBarUiModel?,
    val uiModel: ObroRixFragmentUiModel
) : ScreenDescriptor() {

    override val title: NavigationBarUiModel? = navigationBarUiModel
    override val screen: ToolbarUiModel? = toolbarUiModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataState) return false

        if (toolbarUiModel != other.toolbarUiModel) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false
        if (uiModel != other.uiModel) return false

        return true
    }

    /**
     * Multiplier-31 hash in which a null field counts as 0. With both bars null, the result is
     * just uiModel.hashCode().
     */
    override fun hashCode(): Int {
        var result = toolbarUiModel?.hashCode() ?: 0
        result = 31 * result + (navigationBarUiModel?.hashCode() ?: 0)
        result = 31 * result + uiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "Data(toolbarUiModel=${toolbarUiModel}, navigationBarUiModel=${navigationBarUiModel}, uiModel=${uiModel})"
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format: presence int, toolbar fields, navigation bar, then
     * uiModel. CREATOR must read them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val toolbar = toolbarUiModel
        // 0 marks an absent toolbar. 1 marks a present one, which its own writeToParcel then
        // writes inline.
        if (toolbar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            toolbar.writeToParcel(out, flags)
        }
        out.writeParcelable(navigationBarUiModel, flags)
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataState> = ModelCreator(29) as Parcelable.Creator<DataState>

        // Copy of the given state that keeps its toolbar and navigation bar but takes a new ui model.
        @JvmStatic
        fun withUiModel(state: DataState, uiModel: ObroRixFragmentUiModel): DataState {
            return DataState(state.toolbarUiModel, state.navigationBarUiModel, uiModel)
        }
    }
}
