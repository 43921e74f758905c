/*
 * Navigation step for the profile questionnaire fragment with no state. It writes one int when
 * parceled and is restored through a shared ScreenParcelCreator built with 22.
 */
package profile.screens

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import loyalty.screens.factories.ScreenParcelCreator
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import kotlin.reflect.KClass

class ProfileQuestionnaireScreen : FragmentChainStep(0) {
    companion object { @JvmField val CREATOR = ScreenParcelCreator(22) }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A single marker int, in the same form as the other stateless screen steps.
        out.writeInt(1)
    }
    override fun getScreenClass(): KClass<*> = ProfileQuestionnaireFragment::class
    override fun getFragment(): Fragment = ProfileQuestionnaireFragment()
}
