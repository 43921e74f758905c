/*
 * Describes the More tab as a navigation step: the fragment class it shows, a fresh fragment on
 * each call, and a parcel form that carries only a marker int.
 */
package app.more

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcelable.ParcelableCreator
import ru.av.feature.more.screens.more.view.MoreFragment
import kotlin.reflect.KClass

/** The More tab's screen; it keeps no fields, so parceling writes one int. */
class MoreScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = MoreFragment::class

    override fun getFragment(): Fragment = MoreFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads this int back and discards it, so both sides must stay exactly one int
        // long.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreScreen> = ParcelableCreator.create { parcel ->
            parcel.readInt()
            MoreScreen()
        }
    }
}
