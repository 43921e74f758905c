package search

import app.events2.EventHandler

/**
 * Marks a screen that the search bar may open over; a screen whose view model handles the search's
 * actions hands it on through [provideActionProcessor].
 */
interface SearchScreen {
    fun provideActionProcessor(): EventHandler? = null
}
