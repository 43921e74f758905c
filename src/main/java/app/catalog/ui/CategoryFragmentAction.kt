/*
 * Runs category screen actions chosen by index. Index 0 builds the screen's CategoryComponentImpl
 * from the fragment arguments, the catalog component of the AppComponent and the main activity
 * component of the ConfigHolder, both found by walking up from the fragment. Indexes 1 to 3 send a
 * CategoryLoadingAction, with fromSubcategories true only for index 1, and any other index sends
 * CategoryResetAction; these branches return Unit.
 */
package app.catalog.ui

import androidx.fragment.app.Fragment
import app.category.ui.CategoryLoadingAction
import app.category.ui.CategoryResetAction
import app.contract.AppComponentProvider
import appdependencies.AppComponent
import config.ConfigHolder
import factory.CategoryScreenFactory
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.vkusomania.App
import screen.factory.CategoryComponentImpl
import java.util.Locale
import java.util.NoSuchElementException

class CategoryFragmentAction(private val fragment: CategoryFragment, private val index: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> {
            // The arguments are read first, so a failure while producing them surfaces before
            // either lookup runs.
            val args = fragment.argumentsLazy.value
            val component = findAppComponent()
            val categoryParentComponent = component.catalogComponent()
            // Two separate walks run, so the AppComponent and the ConfigHolder may come from
            // different levels, such as a parent fragment and the application.
            val mainActivityComponent = findConfigHolder().mainActivityComponent()
            CategoryComponentImpl(CategoryScreenFactory(18), categoryParentComponent, mainActivityComponent, fragment, args)
        }
        1 -> load(fromSubcategories = true)
        2 -> load(fromSubcategories = false)
        3 -> load(fromSubcategories = false)
        else -> reset()
    }

    // Looks for the AppComponent in the parent fragments, then in the activity,
    // and finally asks the application for it.
    private fun findAppComponent(): AppComponent {
        // Starting at the fragment means it can supply the component itself; each pass moves one
        // level up to the parent until none is left.
        var someFragment: Fragment? = fragment
        var containerProvider: Any? = someFragment
        while (true) {
            if (containerProvider == null) {
                val activity = fragment.activity
                containerProvider = activity
                if (containerProvider !is AppComponent) {
                    // A null activity yields a null provider and the exception below; an
                    // application that is an AppComponentProvider but not an App throws
                    // ClassCastException instead.
                    val provider = activity?.application as AppComponentProvider?
                    containerProvider = if (provider != null) (provider as App).getAppComponent() else null
                    if (containerProvider == null) {
                        throw NoSuchElementException(
                            String.format(
                                Locale.getDefault(),
                                "No " + AppComponent::class.java.simpleName + " was found for %s",
                                CategoryFragment::class.java.canonicalName
                            )
                        )
                    }
                }
                break
            }
            if (containerProvider is AppComponent) {
                break
            }
            someFragment = someFragment?.parentFragment
            containerProvider = someFragment
        }
        return containerProvider as AppComponent
    }

    // Same lookup for the ConfigHolder; the application's component is accepted only if it is one.
    private fun findConfigHolder(): ConfigHolder {
        var somePlugin: Fragment? = fragment
        var containerProvider: Any? = somePlugin
        while (true) {
            if (containerProvider == null) {
                val activity = fragment.activity
                containerProvider = activity
                if (containerProvider !is ConfigHolder) {
                    // Here too a null activity, or an application that is not an App, ends the
                    // lookup with an exception.
                    val provider = activity?.application as AppComponentProvider?
                    val appComponent: Any? = if (provider != null) (provider as App).getAppComponent() else null
                    if (appComponent == null || appComponent !is ConfigHolder) {
                        throw NoSuchElementException(
                            String.format(
                                Locale.getDefault(),
                                "No " + ConfigHolder::class.java.simpleName + " was found for %s",
                                CategoryFragment::class.java.canonicalName
                            )
                        )
                    }
                    // Only reached once the component has passed the ConfigHolder check, so the
                    // final cast holds.
                    containerProvider = appComponent
                }
                break
            }
            if (containerProvider is ConfigHolder) {
                break
            }
            somePlugin = somePlugin?.parentFragment
            containerProvider = somePlugin
        }
        return containerProvider as ConfigHolder
    }

    /**
     * Goes through the fragment's action processor; the flag is the only thing that tells index 1
     * apart from indexes 2 and 3.
     */
    private fun load(fromSubcategories: Boolean) {
        fragment.actionProcessor.handle(CategoryLoadingAction(fromSubcategories))
    }

    private fun reset() {
        fragment.actionProcessor.handle(CategoryResetAction)
    }
}
