package ru.av.feature.telretec.screens.bonus.view

/** The "next page" row at the end of the bonus transactions list. */
object FetchNextPageBonusFactory {

    /** The row's item; [allowLoadNextPage] is false while a page loads or when none is left. */
    data class Item(val allowLoadNextPage: Boolean)
}
