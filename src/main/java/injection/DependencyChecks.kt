package injection

/** The graph's null checks on what a provider or a component hands out. */
object DependencyChecks {
    @JvmStatic
    fun <T> checkFromProvides(value: T?): T = checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }

    @JvmStatic
    fun <T> checkFromComponent(value: T?): T = checkNotNull(value) { "Cannot return null from a non-@Nullable component method" }
}
