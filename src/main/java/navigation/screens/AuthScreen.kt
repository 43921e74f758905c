/*
 * Navigation step that opens the auth fragment. It carries no data, so parceling writes one int
 * marker, and restoring reads that marker, ignores it and builds a fresh instance.
 */
package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import ru.av.feature.auth.screens.auth.view.AuthFragment
import kotlin.reflect.KClass
import android.os.Parcelable

class AuthScreen : FragmentChainStep(0) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthScreen> = object : Parcelable.Creator<AuthScreen> {
            override fun createFromParcel(parcel: Parcel): AuthScreen = run {
                // Consumes the marker from writeToParcel so reads stay paired with writes; its
                // value is never checked.
                parcel.readInt()
                AuthScreen()
            }

            override fun newArray(size: Int): Array<AuthScreen?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = AuthFragment::class
    override fun getFragment(): Fragment = AuthFragment()
}
