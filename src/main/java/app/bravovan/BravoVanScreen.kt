package app.bravovan

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.parcel.ParcelCreator
import kotlin.reflect.KClass
import ru.av.feature.bravovan.screens.feed.view.BravoVanFragment

class BravoVanScreen : FragmentChainStep(0) {

    override val screenName: String = "LOYALTY_FEED"

    override val screenClass: KClass<*> = BravoVanFragment::class

    /**
     * Builds a new fragment on every read, so callers never get the same instance twice.
     */
    override val fragment: Fragment
        get() = BravoVanFragment()

    override fun describeContents(): Int = 0

    /**
     * The screen holds no fields, so only a single int is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BravoVanScreen> = ParcelCreator(22)
    }
}
