package config

/** The catalogue's menu: NEW is the A-Z navigation bar's, the remote config's "new" value. */
enum class CatalogType { NEW, OLD }
