/*
 * Parcelable navigation step that opens BenefitsCategoryFragment and carries its
 * BenefitsCategoryScreenArguments, passing 0 to FragmentChainStep.
 */
package zalrarix

import androidx.fragment.app.Fragment
import app.benefits.category.BenefitsCategoryScreenArguments
import device.info.FragmentArgsUtil
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment

@Parcelize
class BenefitsCategoryScreen(
    val arg: BenefitsCategoryScreenArguments
) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = BenefitsCategoryFragment::class
    override fun getFragment(): Fragment = BenefitsCategoryFragment().also {
        // Each call builds a new fragment and attaches arg under the fully qualified TYPE key, so
        // parcelized screens recreate equally configured fragments.
        FragmentArgsUtil.putArguments(it, "ru.av.feature.loyalty.screens.family.benefits.category.view.TYPE" to arg)
    }
}
