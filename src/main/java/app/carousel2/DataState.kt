/*
 * Holds the state of a loaded screen: an optional toolbar model, an optional navigation bar model
 * and a required promo-details ui model. equals, hashCode and toString cover all three fields.
 * writeToParcel and CREATOR write and read them in one fixed order. copy keeps both bar models and
 * replaces only the ui model.
 */
package app.carousel2

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.parcelable.ParcelableCreator
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.ToolbarUiModel
import kotlinx.parcelize.parcelableCreator

class DataState(
    val toolbarUiModel: ToolbarUiModel?,
    val navigationBarUiModel: NavigationBarUiModel?,
    val uiModel: PromoDetailsFragmentUiModel
) : ScreenDescriptor() {

    /**
     * getTitle answers with the navigation bar model and getScreen with the toolbar model; each is
     * null when the state was built without it.
     */
    override fun getTitle(): NavigationBarUiModel? = navigationBarUiModel
    override fun getScreen(): ToolbarUiModel? = toolbarUiModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataState) return false

        if (toolbarUiModel != other.toolbarUiModel) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false
        if (uiModel != other.uiModel) return false

        return true
    }

    /**
     * Null fields add 0. With no toolbar, a navigation bar hashing to h and a ui model hashing to
     * u, the result is 31 * (31 * 0 + h) + u, which is 31h + u.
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

    /** This state with [uiModel] in place of its own ([withUiModel]). */
    fun copy(uiModel: PromoDetailsFragmentUiModel): DataState = withUiModel(this, uiModel)

    override fun describeContents(): Int = 0

    /**
     * The parcel layout is a presence int (0 or 1) with the toolbar body only after a 1, then the
     * navigation bar through writeParcelable, then the ui model with no flag because it is never
     * null. CREATOR reads in exactly this order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val toolbar = toolbarUiModel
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
        val CREATOR: Parcelable.Creator<DataState> = ParcelableCreator.create { parcel ->
                val toolbar = if (parcel.readInt() != 0) {
                    ToolbarUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // A null result is kept as a missing navigation bar.
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(DataState::class.java.classLoader)
                // The ui model is read last, through the creator that kotlinx.parcelize exposes
                // for PromoDetailsFragmentUiModel, matching its place in writeToParcel.
                DataState(toolbar, navigationBar, parcelableCreator<PromoDetailsFragmentUiModel>().createFromParcel(parcel))
            }

        // Copy of the given state that keeps its toolbar and navigation bar but takes a new ui model.
        @JvmStatic
        fun withUiModel(state: DataState, uiModel: PromoDetailsFragmentUiModel): DataState {
            return DataState(state.toolbarUiModel, state.navigationBarUiModel, uiModel)
        }
    }
}
