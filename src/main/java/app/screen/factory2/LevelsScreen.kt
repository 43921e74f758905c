/*
 * Navigation step that opens LevelsFragment with its LevelsScreenArguments. getFragment stores
 * them under a fixed key in a new fragment, writeToParcel writes them as one parcelable, and
 * CREATOR reads that parcelable to build a new screen.
 */
package app.screen.factory2

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.levels2.LevelsScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.avanniversary.screens.levels.view.LevelsFragment

class LevelsScreen(
    val arguments: LevelsScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = LevelsFragment::class

    override fun getFragment(): Fragment {
        val screen = LevelsFragment()
        FragmentArgsUtil.putArguments(
            screen,
            "ru.av.avanniversary.screens.levels.screens.KEY_ARGUMENTS" to arguments
        )
        return screen
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(arguments, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LevelsScreen> = object : Parcelable.Creator<LevelsScreen> {
            // Reads the single parcelable that writeToParcel wrote, using this class's loader; the
            // !! throws NullPointerException if it comes back null.
            override fun createFromParcel(parcel: Parcel): LevelsScreen = run {
                LevelsScreen(
                    parcel.readParcelable<LevelsScreenArguments>(
                        LevelsScreen::class.java.classLoader
                    )!!
                )
            }

            // Used by Parcel when it reads arrays of screens; every slot starts as null.
            override fun newArray(size: Int): Array<LevelsScreen?> = arrayOfNulls(size)
        }
    }
}
