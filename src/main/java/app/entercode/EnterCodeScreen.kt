/*
 * A parcelable navigation step for the code-entry screen: it reports the screen name and fragment
 * class, and builds an EnterCodeFragment that carries the phone number.
 */
package app.entercode

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.phone2.PhoneNumber
import device.info.putArguments
import kotlinx.parcelize.Parcelize
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment

@Parcelize
class EnterCodeScreen(
    private val requestSmsCodeData: PhoneNumber
) : FragmentChainStep(), Parcelable {

    override fun getScreenName(): String = "ENTER_CODE"

    override fun getScreenClass() = EnterCodeFragment::class

    override fun getFragment(): Fragment {
        val fragment = EnterCodeFragment()
        // The phone number travels as a fragment argument under this fixed string key, so anything
        // that reads it must use the same string.
        fragment.putArguments(
            "ru.av.feature.auth.screens.entercode.view.KEY_REQUEST_SMS_DATA" to requestSmsCodeData
        )
        return fragment
    }
}
