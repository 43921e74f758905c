/*
 * Defines a parcelable navigation step for CategoryListFragment. It carries
 * CategoryListScreenArguments, and getFragment builds a new fragment with those arguments in its
 * bundle.
 */
package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.categorylist.CategoryListScreenArguments
import app.navigation2.FragmentChainStep
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment

@Parcelize
class CatalogScreen(
    val arguments: CategoryListScreenArguments
) : FragmentChainStep() {

    override fun getScreenClass() = CategoryListFragment::class

    /**
     * Among the steps in this package, only this one overrides the screen name, reporting the
     * fixed text CATALOG.
     */
    override fun getScreenName() = "CATALOG"

    override fun getFragment(): Fragment {
        val fragment = CategoryListFragment()
        // The Parcelable arguments are stored in the Bundle under this literal key.
        fragment.arguments = bundleOf(
            "ru.av.feature.catalog.screens.categorylist.view.KEY_ARGUMENTS" to arguments
        )
        return fragment
    }

}
