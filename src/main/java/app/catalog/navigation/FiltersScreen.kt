/*
 * Navigation step for FiltersFragment. @Parcelize stores the FiltersFragmentArguments in the step.
 * getFragment creates a new fragment and attaches those arguments to it.
 */
package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import app.search.filters.FiltersFragmentArguments
import device.info.FragmentArgsUtil
import kotlinx.parcelize.Parcelize
import ru.av.feature.filters.screens.filters.view.FiltersFragment

@Parcelize
internal class FiltersScreen(val args: FiltersFragmentArguments): FragmentChainStep() {

    override fun getScreenClass() = FiltersFragment::class

    override fun getFragment(): Fragment {
        val fragment = FiltersFragment()
        // The args are handed to FragmentArgsUtil.putArguments as a pair under the fully qualified
        // filters key.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.filters.screens.filters.view.KEY_FILTERS_ARGUMENTS" to args
        )
        return fragment
    }

}
