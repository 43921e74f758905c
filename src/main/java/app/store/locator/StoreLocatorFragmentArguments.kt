/*
 * Arguments for the store locator fragment, carrying an optional shop index and written to and
 * read from a Parcel by hand.
 */
package app.store.locator

import android.os.Parcel
import android.os.Parcelable

data class StoreLocatorFragmentArguments(val shopIndex: String?) : Parcelable {
  
  override fun describeContents() = 0
  
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      // A null shopIndex is written as null and read back as null by readString.
      writeString(shopIndex)
    }
  }
  
  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<StoreLocatorFragmentArguments> {
      override fun createFromParcel(parcel: Parcel) = StoreLocatorFragmentArguments(parcel.readString())
      
      override fun newArray(size: Int) = arrayOfNulls<StoreLocatorFragmentArguments>(size)
    }
  }
}
