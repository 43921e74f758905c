package app.anniversary.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment

class MissionsGridScreen(
    private val arguments: AvAnniversaryDetailsScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = MissionsGridFragment::class

    /**
     * Every call returns a new fragment carrying the same arguments under the literal key below.
     */
    override fun getFragment(): Fragment {
            val fragment = MissionsGridFragment()
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.avanniversary.screens.missions.view.MissionsGridFragment.ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Parcel layout is a single parcelable, and createFromParcel below must read it in
        // that same form.
        out.writeParcelable(arguments, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MissionsGridScreen> =
            object : Parcelable.Creator<MissionsGridScreen> {
                // The !! fails fast on a null read, and the loader lets the Parcel find the
                // arguments class.
                override fun createFromParcel(source: Parcel) = MissionsGridScreen(
                    source.readParcelable<AvAnniversaryDetailsScreenArguments>(
                        MissionsGridScreen::class.java.classLoader
                    )!!
                )

                override fun newArray(size: Int) = arrayOfNulls<MissionsGridScreen>(size)
            }
    }
}
