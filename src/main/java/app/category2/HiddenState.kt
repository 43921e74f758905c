package app.category2

import kotlinx.parcelize.Parcelize

/** The category list before its first load: the skeleton shows. */
@Parcelize
object HiddenState : UiEvent()
