package app.category.ui

import android.os.Parcelable
import androidx.annotation.ColorInt
import app.events2.Action2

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
