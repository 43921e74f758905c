package app.product

/** What became of a cart entry's product when its order was changed (the services' entry status). */
enum class ProductStatus { ADDED, CHANGED, REMOVED, ADDED_AS_REPLACEMENT }
