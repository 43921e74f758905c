package zalrarix

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment

@Parcelize
class FamilyScreen : FragmentChainStep(0) {

    /**
     * screenClass must name the same class the fragment getter instantiates.
     */
    override val screenClass: KClass<*> get() = FamilyFragment::class
    override val fragment: Fragment get() = FamilyFragment()
}
