package aboutapp2

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import kotlin.reflect.KClass
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment

/**
 * Screen key with no state, since writeToParcel writes only a single int.
 */
class AboutAppKey : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = AboutAppFragment::class

    override fun getFragment(): Fragment = AboutAppFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Whatever CREATOR reads back must match this single int.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(11)
    }
}
