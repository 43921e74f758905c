/*
 * Navigation step that opens the about-app screen. It names the fragment class, builds a new
 * fragment with no arguments, and writes a single int to a parcel so the step can be restored.
 */
package aboutapp2

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import android.os.Parcelable

class AboutAppKey : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = AboutAppFragment::class

    override fun getFragment(): Fragment = AboutAppFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AboutAppKey> = object : Parcelable.Creator<AboutAppKey> {
            override fun createFromParcel(parcel: Parcel): AboutAppKey = run {
                // Reads back the int that writeToParcel wrote so the parcel position stays
                // aligned, ignores its value, and builds a fresh key.
                parcel.readInt()
                AboutAppKey()
            }

            override fun newArray(size: Int): Array<AboutAppKey?> = arrayOfNulls(size)
        }
    }
}
