/*
 * Navigation step for SettingsFragment with no data of its own. Each getFragment call builds a new
 * fragment, and the parcel carries one int marker that CREATOR reads and discards.
 */
package app.settings10

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.settings.screens.settings.view.SettingsFragment

internal class SettingsScreen : FragmentChainStep() {
    override fun getScreenClass(): KClass<out Fragment> = SettingsFragment::class
    override fun getFragment(): Fragment = SettingsFragment()

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the presence of this int matters. createFromParcel reads exactly one int, so both
        // sides must stay in step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsScreen> = object : Parcelable.Creator<SettingsScreen> {
            override fun createFromParcel(source: Parcel): SettingsScreen {
                // Consumes the marker written by writeToParcel
                source.readInt()
                return SettingsScreen()
            }

            override fun newArray(size: Int): Array<SettingsScreen?> = arrayOfNulls(size)
        }
    }
}
