package searchnavigation

/** A screen that hands the search's navigation to the screens in its container. */
interface SearchNavigationProvider {
    fun getSearchNavigation(): SearchNavigation
}
