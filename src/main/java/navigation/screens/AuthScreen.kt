package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import ru.av.feature.auth.screens.auth.view.AuthFragment
import kotlin.reflect.KClass

/**
 * Keeps no fields; parceling writes one int and restores nothing.
 */
class AuthScreen : FragmentChainStep(0) {
    companion object { @JvmField val CREATOR = ParcelCreator(18) }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = AuthFragment::class
    /**
     * Returns a fresh AuthFragment on every call.
     */
    override fun getFragment(): Fragment = AuthFragment()
}
