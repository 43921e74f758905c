/*
 * Parcelable navigation step that opens FamilyMemberInfoFragment with the member info argument it
 * carries, passing 0 to FragmentChainStep.
 */
package zalrarix

import androidx.fragment.app.Fragment
import app.model2.FamilyMemberInfoScreenArg
import device.info.FragmentArgsUtil
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment

@Parcelize
class FamilyMemberInfoScreen(
    val arg: FamilyMemberInfoScreenArg
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = FamilyMemberInfoFragment::class
    override fun getFragment(): Fragment = FamilyMemberInfoFragment().also {
        // Each call creates a new fragment and stores arg under the fully qualified
        // FAMILY_MEMBER_INFO_SCREEN_ARG key.
        FragmentArgsUtil.putArguments(
            it,
            "ru.av.feature.loyalty.screens.family.member.view.FAMILY_MEMBER_INFO_SCREEN_ARG" to arg
        )
    }

}
