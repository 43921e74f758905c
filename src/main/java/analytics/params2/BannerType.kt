package analytics.params2

/**
 * The kind of banner an analytics event names; its callers name only the main one.
 */
enum class BannerType {
    MAIN
}
