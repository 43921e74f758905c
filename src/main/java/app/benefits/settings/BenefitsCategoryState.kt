/*
 * Parcelable store state holding the rows of one benefits settings list.
 */
package app.benefits.settings

import app.store3.StateParcelable

import kotlinx.parcelize.Parcelize

import model.listitem.ListItem
import model.listitem.LoadableListItem

@Parcelize
data class BenefitsCategoryState(val content: List<ListItem>) : StateParcelable {

    /**
     * Each LoadableListItem becomes its copyAsLoading() copy; other rows stay as they are.
     */
    fun unchecked(): BenefitsCategoryState =
        BenefitsCategoryState(
            content = content.map { if (it is LoadableListItem) it.copyAsLoading() else it },
        )
}
