/*
 * Submits a search when run. If reuse is allowed and the view model's assistant info has a deep
 * link, it navigates there. Otherwise it sends a QueryTextSubmit with the text and search type to
 * the view model's event acceptor.
 */
package app.search3

import analytics.params2.SearchType
import app.navigation2.AppRouter
import app.search.model.QueryTextSubmit
import io.reactivex.rxjava3.functions.Action

class SubmitSearchRunnable(
    private val textToSubmit: String,
    private val searchType: SearchType,
    private val owner: SearchViewModel,
    private val allowReuse: Boolean
) : Action {

    override fun run() {
        // With allowReuse false the deep link is ignored, so the query text is always submitted.
        val deelip = if (!allowReuse) {
            null
        } else {
            owner.searchAssistantInfo?.deepLink
        }
        // A null assistant info or a null deep link also falls through to submitting the text.
        if (deelip != null) {
            owner.navController.handleDeepLink(deelip, false)
        } else {
            owner.searchEventAcceptor.accept(
                QueryTextSubmit(
                    text = textToSubmit,
                    searchType = searchType
                )
            )
        }
    }
}
