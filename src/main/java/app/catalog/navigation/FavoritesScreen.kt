/*
 * Parcelable navigation step with no constructor data. Each getFragment call returns a new
 * FavoritesFragment with no arguments attached.
 */
package app.catalog.navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlinx.parcelize.Parcelize
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment

@Parcelize
class FavoritesScreen : FragmentChainStep() {

    override fun getScreenClass() = FavoritesFragment::class

    override fun getFragment(): Fragment = FavoritesFragment()

}
