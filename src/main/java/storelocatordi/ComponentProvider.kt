package storelocatordi

import filters.FilterDependencies

/** The store locator host's graph, as the host hands it to the screens it opens (the filters' dependencies). */
interface ComponentProvider : FilterDependencies
