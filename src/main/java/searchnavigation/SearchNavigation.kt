package searchnavigation

/** The search's navigation, as the screens in its container see it. */
interface SearchNavigation
