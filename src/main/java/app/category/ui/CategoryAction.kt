package app.category.ui

import android.os.Parcelable
import androidx.annotation.ColorInt
import app.events2.Action2
import app.module.Effect

/** The category header's state: loading ([LoadingState]), the category ([Data]) or an error ([Error]), each in the screen's theme colour. */
abstract class CartViewState : Parcelable {
    @get:ColorInt
    abstract val themeColor: Int

    abstract fun withThemeColor(@ColorInt color: Int): CartViewState

    /** The colour of the screen and its chip row. */
    val backgroundColor: Int get() = themeColor
}

/** The category screen's actions (the chips' is `app.chip.ChipClickedAction`). */
sealed class CategoryAction : Action2

/** The toolbar's back arrow. */
object AdditionalOptionUiModel : CategoryAction()

/** The error stub's button: the category is looked up again. */
object CategoryRetryAction : CategoryAction()

/** The toolbar's search item: the search opens. */
class CategoryCommand private constructor() : CategoryAction() {
    companion object {
        @JvmField
        val openScreen = CategoryCommand()
    }
}

/** The age sheet's answer (its buttons; cancelling it is a refusal). */
data class AdditionalOptionsListUiModel(val isAdult: Boolean) : CategoryAction()

/** The 18+ snack bar's action: the age sheet again. */
object AdultSnackbarActionClicked : CategoryAction()

/** The screen is shown: its category is reported to analytics as a screen view. */
object FarmerInfoUiModel : CategoryAction()

/** The category screen's one-off effects. */
sealed class CategoryEffect : Effect

/** Asks the user's age before an alcohol category's products (a sheet with yes and no). */
object ShowAgeConfirmation : CategoryEffect()

/** Tells that the 18+ products are hidden, with an action that asks the age again. */
object ShowAdultSnackbar : CategoryEffect()
