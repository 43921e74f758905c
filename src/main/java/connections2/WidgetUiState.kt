/*
 * Content state for a loaded widget plus an optional navigation bar model. Equality and hash cover
 * both fields, and a null bar hashes as 0. The widget is written inline through its own
 * writeToParcel, with no class marker, and read back through its CREATOR. The bar is written as a
 * nullable parcelable, so the read order must match the write order.
 */
package connections2

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.parcelable.ParcelableCreator
import ui.connections.ConnectionsFragmentWidgetUiModel

class WidgetUiState(val widget: ConnectionsFragmentWidgetUiModel, val navigationBar: NavigationBarUiModel?) : StoreService() {

	override fun describeContents(): Int = 0

	override fun equals(other: Any?) : Boolean {
		if (this === other) return true
		if (other !is WidgetUiState) return false
		if (widget != other.widget) return false
		if (navigationBar != other.navigationBar) return false
		return true
	}

	override fun hashCode() : Int {
		var result = widget.hashCode()
		result = 31 * result + (navigationBar?.hashCode() ?: 0)
		return result
	}

	public override fun toString() : String {
		return "Data(widget=$widget, navigationBarViewUiModel=$navigationBar)"
	}

	public override fun writeToParcel(dest: Parcel, flags: Int) {
		widget.writeToParcel(dest, flags)
		dest.writeParcelable(navigationBar, flags)
	}

	companion object {

		@JvmField
        val CREATOR: Parcelable.Creator<WidgetUiState> = ParcelableCreator.create { parcel ->
            WidgetUiState(
            ConnectionsFragmentWidgetUiModel.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<NavigationBarUiModel>(NavigationBarUiModel::class.java.classLoader),
            )
        }
	}
}
