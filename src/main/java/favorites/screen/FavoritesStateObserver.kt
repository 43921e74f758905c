/*
 * Observes favorites screen data for a FavoritesFragment and updates its views. The mode passed in
 * decides how every value is read: either as a ThemedState, which shows or hides the clear action
 * and tints the background, or as a FavoritesEffect, which shows the restore snackbar. A value of
 * the other kind fails its cast.
 */
package favorites.screen

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.favorites.FavoritesEffect
import app.favorites.LoadingState
import app.favorites.ShowClearRecoverySnackbar
import app.favorites.ThemedData
import app.favorites.ThemedState
import app.module.Effect
import com.google.android.material.snackbar.Snackbar
import ru.av.vkusomania.R
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment

class FavoritesStateObserver(
    private val fragment: FavoritesFragment,
    private val mode: Int
): Observer<Any> {

    override fun onChanged(value: Any) {
        when (mode) {
            // Mode 0 renders the screen state, any other mode handles one-off effects
            0 -> {
                val state = value as ThemedState
                when (state) {
                    is LoadingState -> {
                        fragment.binding.textClear.isVisible = false
                    }
                    is ThemedData -> {
                        fragment.binding.textClear.isVisible = state.isNotEmpty()
                    }
                }
                // This runs after the state branch, so both loading and loaded states set the
                // background to the state's theme color.
                fragment.binding.backgroundView.setBackgroundColor(state.getThemeColor())
            }
            else -> {
                val effect = (value as Effect) as FavoritesEffect
                when (effect) {
                    ShowClearRecoverySnackbar -> {
                        // The long snackbar's restore action hands control back to the fragment's
                        // processSnackbarAction.
                        Snackbar.make(fragment.binding.coordinatorForSnackbars, R.string.favorites_cleared, Snackbar.LENGTH_LONG)
                            .setAction(R.string.favorites_restore) { fragment.processSnackbarAction() }.show()
                    }
                }
            }
        }
    }
}
