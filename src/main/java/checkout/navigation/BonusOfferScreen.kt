/*
 * Navigation step that opens a BonusOfferFragment with no arguments, passing 0 to
 * FragmentChainStep; getScreenClass reports the same class the fragment is built from.
 */
package checkout.navigation

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment

@Parcelize
class BonusOfferScreen : FragmentChainStep(0) {
    override fun getScreenClass(): KClass<*> = BonusOfferFragment::class

    override fun getFragment(): Fragment = BonusOfferFragment()
}
