/*
 * Turns search bar callbacks into events for the search fragment's processor, with caseIndex
 * choosing the event. Index 0 sends text changes, 1 sends submitted text and 2 sends focus
 * changes. Any other index hides the keyboard and collapses the search bar. Every branch returns
 * Unit.
 */
package app.screens.actions

import ru.av.feature.catalog.screens.search.view.SearchFragment
import searchmodel.SearchFocusChanged
import app.search.SearchTextChanged
import app.search.SearchTextSubmitted
import uiext.collapse

// Search screen callbacks; caseIndex selects the event that is sent
class SearchQueryCallback(
    private val fragment: SearchFragment,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(text: Any?): Any {
        when (caseIndex) {
            // Cases 0 and 1 both go to the String overload, which checks caseIndex again to choose
            // between a text change and a submit.
            0 -> { invoke(text as String); return Unit }
            1 -> { invoke(text as String); return Unit }
            2 -> { val arg = text as Boolean; fragment.processor().handle(SearchFocusChanged(arg)); return Unit }
            else -> {
                fragment.setKeyboardVisible(false)
                fragment.searchBar().collapse(); return Unit
            }
        }
    }

    fun invoke(query: String) {
        when (caseIndex) {
            // Only case 1 gets here through the untyped entry point, and it sends the text as
            // submitted.
            0 -> { fragment.processor().handle(SearchTextChanged(query)) }
            else -> { fragment.processor().handle(SearchTextSubmitted(query)) }
        }
    }
}
