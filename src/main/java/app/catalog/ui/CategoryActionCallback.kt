package app.catalog.ui

import androidx.fragment.app.DialogFragment
import app.category.ui.AdditionalOptionsListUiModel
import app.category.ui.AdultSnackbarActionClicked
import ru.av.feature.catalog.screens.category.view.CategoryFragment

/**
 * The category's age sheet and 18+ snack bar callbacks, by kind: 1 the sheet's yes, 2 its no (each closes the sheet,
 * shown under the tag "MessageFragment"), 3 the sheet cancelled (a refusal, as no), 4 the snack bar's action; each
 * goes to the screen's view model.
 */
internal class CategoryActionCallback(private val fragment: CategoryFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1 || kind == 2) {
            (fragment.parentFragmentManager.findFragmentByTag("MessageFragment") as? DialogFragment)?.dismissAllowingStateLoss()
        }
        fragment.actionProcessor.handle(
            when (kind) {
                1 -> AdditionalOptionsListUiModel(true)
                2, 3 -> AdditionalOptionsListUiModel(false)
                else -> AdultSnackbarActionClicked
            }
        )
    }
}
