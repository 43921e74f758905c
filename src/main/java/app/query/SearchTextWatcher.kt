/*
 * TextWatcher that acts only after each edit, keeping the SearchView clear icon in step with the
 * text and sending clear or search events to its actionProcessor.
 */
package app.query

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import ru.av.widget.searchview.SearchView

class SearchTextWatcher(
    private val searchView: SearchView,
    private val minLength: Int
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {

        val text = editable.toString()

        val isEmpty = text.isEmpty()
        searchView.binding.clearIcon.isVisible = !isEmpty
        if (isEmpty) {
            searchView.actionProcessor?.handle(OnClearQuery.INSTANCE)
        } else {
            // With minLength 3, "ab" sends nothing, while "abc" and every longer edit each send
            // OnProcessSearch.
            if (text.length >= minLength) {
                searchView.actionProcessor?.handle(OnProcessSearch(text))
            }
        }
    }
}
