package filters

/** A screen whose filter and sorting screens take their dependencies from it (the collection, the category). */
interface FilterDependenciesProvider {
    fun getFilterDependencies(): FilterDependencies
}
