/*
 * When invoked, passes the user's reply to the age check, or the adult snackbar's action, for one
 * search query to the search fragment's processor. caseIndex selects which event is sent, and the
 * query given at construction goes with it.
 */
package app.screens.actions

import ru.av.feature.catalog.screens.search.view.SearchFragment
import searchmodel.AdultSnackbarActionClicked
import searchmodel.AgeConfirmationResult

// Actions of the age confirmation dialog (0 to 2) and of the adult content snackbar (3)
class SearchActionLambda(
    private val fragment: SearchFragment,
    private val query: String,
    private val caseIndex: Int,
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Case 0 is the only one that reports the age as confirmed.
                fragment.processor().handle(AgeConfirmationResult(true, query))
            }
            1 -> {
                fragment.processor().handle(AgeConfirmationResult(false, query))
            }
            // Case 2 sends the same declined result as case 1, so both of those replies end the
            // same way.
            2 -> {
                fragment.processor().handle(AgeConfirmationResult(false, query))
            }
            else -> {
                // Every index from 3 upward lands here and sends the snackbar action with the
                // query.
                fragment.processor().handle(AdultSnackbarActionClicked(query))
            }
        }
    }
}
