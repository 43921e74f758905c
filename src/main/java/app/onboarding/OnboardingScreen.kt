/*
 * Defines a fragment chain step that names OnboardingFragment as its screen class and builds a
 * fresh OnboardingFragment on each getFragment call. Parcelize lets the step itself be written to
 * a Parcel.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlinx.parcelize.Parcelize
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment
import kotlin.reflect.KClass

@Parcelize
class OnboardingScreen() : FragmentChainStep()
{
    override fun getScreenClass(): KClass<*> = OnboardingFragment::class
    override fun getFragment(): Fragment = OnboardingFragment()
}
