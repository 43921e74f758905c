/*
 * Holds the connections screen's state, a theme color and one StoreService content state, and
 * writes them to a Parcel int first, then the nested parcelable; CREATOR reads them back in that
 * same order.
 */
package connections2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.store3.StateParcelable

data class ConnectionsFragmentState(val themeColor: Int, val connectionsState: StoreService) : StateParcelable {

    @Override
	public override fun describeContents(): Int = 0

    @Override
	public override fun writeToParcel(dest: Parcel, flags: Int) {
    	dest.writeInt(themeColor)
    	dest.writeParcelable(connectionsState, flags)
    }

    companion object {

    	/**
    	 * The nested state is required on read: the !! throws if it was written as null.
    	 */
    	@JvmField val CREATOR: Parcelable.Creator<ConnectionsFragmentState> = ParcelableCreator.create { parcel ->
         ConnectionsFragmentState(parcel.readInt(), parcel.readParcelable<StoreService>(StoreService::class.java.classLoader)!!)
     }
    }
}
