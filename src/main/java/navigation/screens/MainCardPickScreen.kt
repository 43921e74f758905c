/*
 * Navigation step for the main card pick fragment that carries a MainCardPickArguments value. The
 * value travels through the parcel as a Serializable and is attached to the fragment under a fixed
 * key when the fragment is built.
 */
package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import device.info.putArguments
import app.main.cards.MainCardPickArguments
import app.navigation2.FragmentChainStep
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import kotlin.reflect.KClass
import android.os.Parcelable

class MainCardPickScreen(val args: MainCardPickArguments) : FragmentChainStep(0) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MainCardPickScreen> = object : Parcelable.Creator<MainCardPickScreen> {
            override fun createFromParcel(parcel: Parcel): MainCardPickScreen = run {
                // The cast throws if the parcel gives back null or another type, because the
                // constructor takes a non-null MainCardPickArguments.
                MainCardPickScreen(parcel.readSerializable() as MainCardPickArguments)
            }

            override fun newArray(size: Int): Array<MainCardPickScreen?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(args)
    }
    override fun getScreenClass(): KClass<*> = MainCardPickFragment::class
    override fun getFragment(): Fragment {
        val fragment = MainCardPickFragment()
        // The arguments are attached before the fragment is returned, so the fragment already has
        // them when it is handed on.
        fragment.putArguments("ru.av.feature.auth.screens.teltetia.view.CARDS" to args)
        return fragment
    }
}
