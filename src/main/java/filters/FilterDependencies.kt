package filters

/** What the filter screens take from the screen that opens them. */
interface FilterDependencies
