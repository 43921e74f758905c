package navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass

/** A screen that the router shows as a fragment, named by its fragment's class. */
abstract class FragmentScreen(kind: Int = 0) : FragmentChainStep(kind) {

    abstract fun fragmentClass(): KClass<*>

    abstract fun createFragment(): Fragment

    override fun getScreenClass(): KClass<*> = fragmentClass()

    override fun getFragment(): Fragment = createFragment()
}
