/*
 * Renders a category screen's view state and one-off effects onto the fragment's binding. One
 * Observer class handles both. Kind 0 reads each value as a CartViewState, sets the toolbar,
 * chips, list configuration and BraveLinView card for the loading, header or error case, then
 * paints the background. Any other kind reads the value as a CategoryEffect and shows either a
 * snack bar or an age-confirmation bottom sheet. User actions from those are routed back through
 * CategoryActionCallback instances built with the same fragment and a numeric kind.
 */
package app.catalog.ui

import android.view.View
import androidx.lifecycle.Observer
import app.category.ui.CartViewState
import app.category.ui.CategoryEffect
import app.category.ui.Data as CategoryHeader
import app.category.ui.Error as ErrorUiModel
import app.category.ui.LoadingState
import app.category.ui.ShowAdultSnackbar
import app.category.ui.ShowAgeConfirmation
import androidx.core.content.ContextCompat
import app.deeplink.createMessageFragment
import app.screen.MessageScreenArguments
import com.google.android.material.snackbar.Snackbar
import app.ui.args.TagViewUiModel
import bottomsheet.BottomSheetConfig
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment

/**
 * kind fixes once, at construction, which branch of onChanged handles every value; a value of the
 * wrong type for that kind fails its cast with ClassCastException.
 */
internal class CategoryObserver(
    val fragment: CategoryFragment,
    val kind: Int
) : Observer<Any> {
    /**
     * Each call rewrites the views for the state's case, so the last value delivered decides what
     * is shown; fragment.binding is read afresh in each branch.
     */
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val state = value as CartViewState
                // Loading leaves the toolbar's visibility as it was, shows the list configuration
                // and hides both the chips and the BraveLinView card.
                if (state is LoadingState) {
                    val bindings = fragment.binding
                    bindings.chipGroupSubcategories.visibility = View.GONE
                    bindings.layoutListConfiguration.visibility = View.VISIBLE
                    bindings.cardViewBraveLinView.visibility = View.GONE
                    val title = state.title
                    // A null title keeps the toolbar's previous title in place.
                    if (title != null) {
                        bindings.expandableToolbar.setTitle(title)
                    }
                } else if (state is CategoryHeader) {
                    val binding = fragment.binding
                    val headerModel: CategoryHeader = state
                    binding.expandableToolbar.setTitle(headerModel.title)
                    // isToolbarVisible chooses between VISIBLE and GONE, so a hidden toolbar takes
                    // no layout space.
                    binding.expandableToolbar.visibility = if (headerModel.isToolbarVisible) View.VISIBLE else View.GONE
                    binding.chipGroupSubcategories.visibility =
                        if (headerModel.subcategoryChips.isNotEmpty()) View.VISIBLE else View.GONE
                    val chipViews = binding.chipGroupSubcategories
                    // Chips are replaced only when the list differs, so an unchanged header does
                    // not rebuild the chip group.
                    if (chipViews.chips != headerModel.subcategoryChips) {
                        chipViews.chips = headerModel.subcategoryChips
                    }
                    val configUiModel = headerModel.configUiModel
                    // The filter badge is built on every header, with the count as its text and
                    // white and accent colours, but it is only used when filtersCount is above
                    // zero.
                    val tagUiModel = TagViewUiModel(
                        configUiModel.filtersCount.toString(),
                        fragment.requireContext().getColor(R.color.white_100),
                        fragment.requireContext().getColor(R.color.accent_primary),
                        true
                    )
                    // For example, filtersCount 3 gives a badge reading 3, while 0 sets uiModel to
                    // null.
                    binding.filtersView.uiModel = if (configUiModel.filtersCount > 0) tagUiModel else null
                    binding.sortTypeText.text = configUiModel.selectedSortTypeName
                    binding.layoutListConfiguration.visibility = View.VISIBLE
                    binding.cardViewBraveLinView.visibility = View.GONE
                } else if (state is ErrorUiModel) {
                    val binding = fragment.binding
                    val errorUiModel: ErrorUiModel = state
                    binding.expandableToolbar.setTitle(fragment.getString(errorUiModel.titleResId))
                    binding.expandableToolbar.visibility = View.VISIBLE
                    binding.chipGroupSubcategories.visibility = View.GONE
                    binding.layoutListConfiguration.visibility = View.GONE
                    binding.cardViewBraveLinView.visibility = View.VISIBLE
                    val errorTitleRes = errorUiModel.errorTitleRes
                    // Each optional resource id maps to null when absent, and the view receives
                    // that null as is.
                    val string = if (errorTitleRes != null) fragment.getString(errorTitleRes) else null
                    val view = binding.braveLinView
                    view.title = string
                    val messageRes = errorUiModel.messageRes
                    // The string resource wins; the plain message is used only when messageRes is
                    // null.
                    var message: String? = if (messageRes != null) fragment.getString(messageRes) else null
                    if (message == null) {
                        message = errorUiModel.message
                    }
                    view.description = message
                    view.icon = ContextCompat.getDrawable(fragment.requireContext(), errorUiModel.iconRes)
                    val actionTextRes = errorUiModel.actionTextRes
                    view.button = if (actionTextRes != null) fragment.getString(actionTextRes) else null
                } else {
                    // Only the three CartViewState cases above are handled; any other subtype
                    // throws NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
                // Runs after every handled case, so the root and the chip group always take the
                // state's backgroundColor.
                val viewBinding = fragment.binding
                viewBinding.root.setBackgroundColor(state.backgroundColor)
                viewBinding.chipGroupSubcategories.setBackgroundColor(state.backgroundColor)
            }
            else -> {
                // Every kind other than 0 lands here, not only one value.
                val effect = value as CategoryEffect
                if (effect is ShowAdultSnackbar) {
                    // The snack bar stays for 5000 milliseconds, a custom duration in place of the
                    // Snackbar length constants; the kind 4 callback is only built and run when
                    // its action is tapped.
                    val coordinatorLayout = fragment.binding.coordinatorLayout
                    // The snack bar's action asks the age again.
                    Snackbar.make(coordinatorLayout, R.string.search_not_adult_message_snackbar, 5000)
                        .setAction(R.string.search_adult_snackbar_action) { CategoryActionCallback(fragment, 4).invoke() }
                        .show()
                } else {
                    // ShowAgeConfirmation is matched by equality as a single object; anything
                    // besides it and ShowAdultSnackbar throws NoWhenBranchMatchedException.
                    if (effect != ShowAgeConfirmation) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The sheet is cancelable but not full screen, and swiping is turned off while
                    // cancelling still works.
                    val sheetConfig = BottomSheetConfig()
                    sheetConfig.fullScreen = false
                    sheetConfig.isCancelable = true
                    sheetConfig.swipeEnabled = false
                    val bottomSheet = BaseBottomSheetDialog.newInstance(sheetConfig)
                    // Title, message and the two button labels are passed as string resource ids.
                    val createFragmentData = MessageScreenArguments(
                        R.string.age_confirmation_dialog_title,
                        R.string.age_confirmation_dialog_message,
                        R.string.age_confirmation_dialog_positive_button,
                        R.string.age_confirmation_dialog_negative_button,
                    )
                    // The message fragment gets CategoryActionCallback kinds 1 and 2 in two of its
                    // callback slots, with null in the others.
                    bottomSheet.setContentFragment(
                        createMessageFragment(
                            createFragmentData, null, null,
                            CategoryActionCallback(fragment, 1), CategoryActionCallback(fragment, 2), null
                        )
                    )
                    // Cancelling the sheet runs kind 3, separate from the two callbacks given to
                    // the message fragment.
                    bottomSheet.onCancelCallback = CategoryActionCallback(fragment, 3)
                    // The sheet goes on the parent fragment manager under the tag MessageFragment.
                    bottomSheet.showSheet(fragment.parentFragmentManager, "MessageFragment")
                }
            }
        }
    }
}
