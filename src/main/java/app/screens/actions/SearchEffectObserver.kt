/*
 * Reacts to observed values from the search screen, with caseIndex picking the kind: 0 takes
 * screen state and sets the container background color, and any other value takes one-time
 * SearchEffect events. These effects update the query text, show or hide the keyboard, show the
 * adult-content snackbar or open an age confirmation bottom sheet. The snackbar and the sheet pass
 * SearchActionLambda instances built with the effect's search text, so each reply goes back to the
 * fragment's processor tagged with the query that triggered it.
 */
package app.screens.actions

import androidx.lifecycle.Observer
import fragmentext.dismissSnackbar
import messagefragmentext.factory
import app.screen.MessageScreenArguments
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import app.search.ApplySearchQuery
import searchmodel.SearchEffect
import app.search.SearchFragmentState
import app.search.ShowAdultSnackbar
import app.search.ShowAdultWarning
import app.search.ShowHideKeyboard
import bottomsheet.BottomSheetConfig
import snackbar.showSnackbar
import snackbardata.SnackbarDataBuilder

// caseIndex 0 observes the screen state, any other value observes one-time effects
class SearchEffectObserver(
    private val fragment: SearchFragment,
    private val caseIndex: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (caseIndex) {
            0 -> {
                val state = value as SearchFragmentState
                // setBackgroundColor takes a color int, so themeColor must be a resolved color and
                // not a resource id.
                fragment.binding().searchContainer.setBackgroundColor(state.themeColor)
            }
            else -> {
                val effect = value as SearchEffect
                when (effect) {
                    is ApplySearchQuery -> {
                        // If the search view does not exist yet, the query effect is dropped
                        // without being applied.
                        fragment.searchView?.let { searchView ->
                            searchView.setQueryText(effect.text, effect.emitTextChangeEvent)
                            // Focus is cleared only when the effect asks for it, after the text
                            // has been set.
                            if (effect.clearFocus) searchView.inputView.clearFocus()
                        }
                    }
                    is ShowHideKeyboard -> {
                        fragment.setKeyboardVisible(effect.show)
                    }
                    is ShowAdultSnackbar -> {
                        val searchText = effect.searchText
                        // Any snackbar already showing is dismissed before the new one is built.
                        fragment.dismissSnackbar(null)
                        val warningData = SnackbarDataBuilder().apply {
                            primaryColor = R.string.search_not_adult_message_snackbar
                            visible = false
                            backgroundColor = R.drawable.ic_24_arrow_right
                            paddingStart = R.drawable.ic_24_info
                            cornerRadius = R.color.white_100
                            borderColor = 5
                            accentColor = 5
                        }.build()
                        // The snackbar hangs off the binding's linear view. Its action is
                        // SearchActionLambda case 3, which sends AdultSnackbarActionClicked with
                        // this search text.
                        val snackbar = fragment.binding().linear.showSnackbar(
                            warningData,
                            SearchActionLambda(fragment, searchText, 3)
                        )
                        snackbar.show()
                    }
                    is ShowAdultWarning -> {
                        val searchText = effect.searchText
                        // The sheet starts collapsed and cannot be dragged, but it can be
                        // cancelled. Cancelling it runs the callback set below.
                        val bottomSheetData: BaseBottomSheetDialog = kotlin.collections.a_2.x(
                            BottomSheetConfig().apply {
                                expanded = false
                                cancelable = true
                                draggable = false
                            }
                        )
                        // The left, positive button maps to case 0 (confirmed). The right,
                        // negative button maps to case 1 (declined).
                        bottomSheetData.setContentFragment(
                            MessageFragment.factory(
                                MessageScreenArguments(
                                    titleText = R.string.age_confirmation_dialog_title,
                                    messageText = R.string.age_confirmation_dialog_message,
                                    leftButtonText = R.string.age_confirmation_dialog_positive_button,
                                    rightButtonText = R.string.age_confirmation_dialog_negative_button
                                ),
                                onLeftSideButtonClick = SearchActionLambda(fragment, searchText, 0),
                                onRightSideButtonClick = SearchActionLambda(fragment, searchText, 1)
                            )
                        )
                        val bottomSheet = bottomSheetData
                        // Cancelling the sheet uses case 2, which sends the same declined result
                        // as the negative button.
                        bottomSheet.onCancelCallback = SearchActionLambda(fragment, searchText, 2)
                        // The sheet is shown on the parent fragment manager with the tag
                        // "MessageFragment".
                        bottomSheet.showSheet(fragment.parentFragmentManager, "MessageFragment")
                    }
                    else -> throw kotlin.NoWhenBranchMatchedException()
                }
            }
        }
    }
}
