/*
 * Navigation step for the phone entry fragment, built like the auth step: no state, with one int
 * written when parceled and read back unused when a new instance is created.
 */
package navigation.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import android.os.Parcelable
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import kotlin.reflect.KClass

class EnterPhoneScreen : FragmentChainStep(0) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnterPhoneScreen> {
            override fun createFromParcel(parcel: Parcel): EnterPhoneScreen {
                // Reading the int keeps reads paired with the single writeInt in writeToParcel.
                parcel.readInt()
                return EnterPhoneScreen()
            }

            override fun newArray(size: Int): Array<EnterPhoneScreen?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = EnterPhoneFragment::class
    /**
     * Each call builds a new fragment instance.
     */
    override fun getFragment(): Fragment = EnterPhoneFragment()
}
