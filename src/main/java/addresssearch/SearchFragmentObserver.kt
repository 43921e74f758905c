/*
 * Receives androidx Observer callbacks for a SearchAddressFragment, with id choosing the role: id
 * 0 passes each value to onState as a SearchScreenState. Any other id treats the value as a
 * SearchScreenEffect. UpdateSearchText writes text into the search view and focuses it, and
 * NavigateBack hides the keyboard before navigating back.
 */
package addresssearch

import androidx.lifecycle.Observer

import app.extensions.goBack as navigateBack
import searchscreen.NavigateBack
import address.search.SearchScreenEffect
import address.search.SearchScreenState
import address.search.UpdateSearchText
import keyboard.hideKeyboard

import ru.av.feature.address.screens.search.view.SearchAddressFragment

class SearchFragmentObserver(private val fragment: SearchAddressFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> fragment.onState(value as SearchScreenState)
            else -> {
                val effect = value as SearchScreenEffect
                // Effects of any other type fall through with no action.
                when (effect) {
                    is UpdateSearchText -> {
                        fragment.binding.searchView.apply {
                            setText(effect.searchText)
                            requestFocus()
                        }
                    }
                    is NavigateBack -> {
                        fragment.hideKeyboard(fragment.binding.searchView)

                        fragment.navigator.navigateBack()
                    }
                }
            }
        }
    }
}
