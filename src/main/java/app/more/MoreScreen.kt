package app.more

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import ru.av.feature.more.screens.more.view.MoreFragment
import kotlin.reflect.KClass

/** The More tab's screen; it keeps no fields, so parceling writes one int. */
class MoreScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = MoreFragment::class

    override fun getFragment(): Fragment = MoreFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ScreenParcelCreator(11) as Parcelable.Creator<MoreScreen>
    }
}
