package ru.av.feature.catalog.screens.search.screens.searchresult.presentation

import android.os.Parcelable
import app.events2.Action2
import app.search.presentation.SearchAction

/** A tap in the results' chip group (a tap chip), as the chip group sent it. */
data class ChipGroupAction(val action: Action2) : SearchAction()

/** The results' clear button (the chosen filters cleared). */
object ClearButtonClickAction : SearchAction()

/** The results' sort button. */
object SortButtonClickAction : SearchAction()

/** The results' pull to refresh, with the screen's arguments (its query). */
data class SwipeLayoutAction(val action: Action2, val arguments: Parcelable?) : SearchAction()
