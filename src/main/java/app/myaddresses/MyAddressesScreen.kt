/*
 * Describes the navigation step that opens the addresses fragment. It returns that fragment's
 * class and a new instance of it, and it implements Parcelable by hand so it can be written and
 * restored. The step carries no state, so restoring it always produces a fresh screen.
 */
package app.myaddresses

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment

class MyAddressesScreen : FragmentChainStep(0) {
  
  override fun getScreenClass() = MyAddressesFragment::class
  override fun getFragment(): Fragment = MyAddressesFragment()
  
  override fun describeContents() = 0
  
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      // This single int is the whole payload, and createFromParcel reads it back and discards it;
      // both sides must change together.
      writeInt(1)
    }
  }
  
  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<MyAddressesScreen> {
      override fun createFromParcel(parcel: Parcel): MyAddressesScreen {
        parcel.readInt()
        return MyAddressesScreen()
      }
      
      override fun newArray(size: Int) = arrayOfNulls<MyAddressesScreen>(size)
    }
  }
}
