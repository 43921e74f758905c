/*
 * Navigation step that opens CategoryFragment. @Parcelize parcels the CategoryScreenArguments
 * constructor property, so the step can be saved and restored. Every getFragment call builds a new
 * fragment from it.
 */
package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.category.CategoryScreenArguments
import app.navigation2.FragmentChainStep
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.av.feature.catalog.screens.category.view.CategoryFragment

@Parcelize
internal class CategoryScreen(
    val categoryFragmentArguments: CategoryScreenArguments
) : FragmentChainStep() {

    override fun getScreenClass() = CategoryFragment::class

    override fun getFragment(): Fragment {
        val fragment = CategoryFragment()
        // bundleOf places the arguments under this fully qualified literal key.
        fragment.arguments = bundleOf(
            "ru.av.feature.catalog.screens.category.view.KEY_ARGUMENTS" to categoryFragmentArguments
        )
        return fragment
    }

}
