package connections2

import android.os.Parcel
import android.os.Parcelable
import app.checkout.model.ModelCreator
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

    	@JvmField val CREATOR = ModelCreator(14) as Parcelable.Creator<ConnectionsFragmentState>
    }
}
