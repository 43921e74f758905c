package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import kotlin.reflect.KClass

/**
 * Keeps no fields, so parceling writes only a single int.
 */
class EnterPhoneScreen : FragmentChainStep(0) {
    companion object { @JvmField val CREATOR = ParcelCreator(17) }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = EnterPhoneFragment::class
    /**
     * Each call builds a new fragment with no arguments attached.
     */
    override fun getFragment(): Fragment = EnterPhoneFragment()
}
