/*
 * Wraps an AppCompat SearchView, styling its inner views once and turning its callbacks into
 * LiveData streams. Typed text and submitted queries are debounced by delay before they reach
 * queryOutput and iconOutput. Focus and close events pass through at once, because those outputs
 * are the same objects as their inputs. setQueryText can change the shown text without feeding
 * queryInput, and reveal uses it to expand the view from a title display.
 */
package app.ui.listeners

import androidx.core.content.ContextCompat

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.debounce
import ru.av.vkusomania.R
import utils.applyCornerRadius

class SearchViewController(
    val searchView: SearchView,
    delay: Long,
    val queryColor: Int,
    hint: String,
    allowShowKeyBoard: () -> Boolean,
    textAppearance: Int,
    hintTextColor: Int,
    backgroundColor: Int,
    closeColor: Int,
) : SearchView.OnQueryTextListener {

    /**
     * Typed as returning Any?, so callers compare the result with true instead of using it
     * directly.
     */
    val keyboardPolicy: Function0<*> = allowShowKeyBoard

    val queryInput = MutableLiveData<String>()
    val focusInput = MutableLiveData<Boolean>()
    val iconInput = MutableLiveData<String>()
    val closeInput = MutableLiveData<Unit>()

    val queryOutput: LiveData<String> = queryInput.debounce(delay)
    val focusOutput: MutableLiveData<Boolean> = focusInput
    val iconOutput: LiveData<String> = iconInput.debounce(delay)
    val closeOutput: MutableLiveData<Unit> = closeInput

    /**
     * Every child lookup uses the standard SearchView ids and is null-safe, so a layout without
     * one of them just skips that styling.
     */
    init {
        searchView.setQueryHint(hint)
        val searchButton = searchView.findViewById<ImageView>(R.id.search_button)
        searchButton?.setImageDrawable(ContextCompat.getDrawable(searchView.context, R.drawable.ic_24_search))
        val srcText = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        srcText?.run {
            setTextAppearance(textAppearance)
            setHintTextColor(hintTextColor)
        }
        val close = searchView.findViewById<ImageView>(R.id.search_close_btn)
        close?.run {
            setImageResource(R.drawable.ic_24_cross)
            setColorFilter(closeColor)
        }
        val editFrame = searchView.findViewById<View>(R.id.search_edit_frame)
        editFrame?.run {
            setBackgroundColor(backgroundColor)
            applyCornerRadius(R.dimen.corner_radius_16, 30)
        }
        val plate = searchView.findViewById<View>(R.id.search_plate)
        plate?.background = null

        // Listeners are attached only after styling, so setup does not emit into the streams.
        searchView.setOnQueryTextListener(this)
        with(searchView) {
            setOnQueryTextFocusChangeListener(this@SearchViewController::focus)
            setOnCloseListener(this@SearchViewController::close)
        }
    }

    fun reveal() {
        with(searchView) {
            setIconifiedByDefault(false)
            isIconified = false
        }
        // The title view's current query is copied back only when that view exists, and notifying
        // lets the copied text reach queryInput.
        searchView.findViewById<TextView>(R.id.textViewSearchQueryAsTitle)?.run {
            visibility = View.GONE
            setQueryText(searchView.query.toString(), true)
        }
    }

    fun setQueryText(query: String, notifyListener: Boolean) {
        with(searchView) {
            // While the listener is detached, onQueryTextChange does not fire, so queryInput keeps
            // its old value. Any exception from setText would leave it detached.
            if (!notifyListener) setOnQueryTextListener(null) // To prevent listener from being fired, we disable it

            findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.run {
                setText(query)
                // Puts the cursor after the last character. This is skipped for an empty query.
                if (query.isNotEmpty()) setSelection(query.length)
            }
            findViewById<TextView>(R.id.textViewSearchQueryAsTitle)?.text = query
            if (!notifyListener) setOnQueryTextListener(this@SearchViewController)
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null query becomes "" so observers never see null.
        iconInput.value = query.orEmpty()
        return false
    }

    /**
     * @return false so the SearchView performs its default action
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        queryInput.value = newText.orEmpty()
        return false
    }

    private fun focus(v: View, hasFocus: Boolean) {
        focusInput.value = hasFocus
        // Focus is always reported, but the keyboard is requested only when gaining focus and the
        // policy returns true.
        if (hasFocus && keyboardPolicy() == true) {
            v.context.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(v.findFocus() ?: v, 0)
        }
    }

    /**
     * @return true if default procedure should be prevented
     */
    private fun close(): Boolean {
        // A Unit emission only signals that close happened and carries no data.
        closeInput.value = Unit
        return false
    }

}
