/*
 * Navigation step that opens a SplashFragment and stores the given SplashScreenArguments in its
 * arguments under a fixed key; it uses FragmentChainStep's no-argument constructor.
 */
package splash.navigation

import androidx.fragment.app.Fragment
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.splash.screens.splash.view.SplashFragment
import app.splash.SplashScreenArguments

@Parcelize
class SplashScreen(
    val args: SplashScreenArguments
) : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = SplashFragment::class

    /**
     * Each call builds a new fragment carrying the same args object.
     */
    override fun getFragment(): Fragment {
        val fragment = SplashFragment()
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.splash.screens.splash.view.SPLASH_ARGUMENTS_KEY" to args
        )
        return fragment
    }
}
