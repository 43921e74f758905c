package app.model2

/** The tab the offers screen opens on. */
enum class OffersTab {
    ALL,
    ACTIVE
}
