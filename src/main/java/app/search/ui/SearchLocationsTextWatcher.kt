/*
 * Reacts to edits in the location search field. Only afterTextChanged does any work, because the
 * other two callbacks are empty. After each edit it shows the clear icon only while the text is
 * non-empty. It then passes the full current text to the search view's action processor.
 */
package app.search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.searchlocation.OnTextInputted
import ru.av.vkusomania.databinding.ViewSearchLocationsBinding as LocationsListBinding
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView

class SearchLocationsTextWatcher(
    private val bindings: LocationsListBinding,
    private val searchView: SearchLocationsView
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(text: Editable?) {
        bindings.imageViewClear.visibility =
            if (text.toString().isNotEmpty()) View.VISIBLE else View.GONE

        // Nothing is sent while the view has no action processor.
        searchView.actionProcessor?.handle(OnTextInputted(text.toString()))
    }
}
