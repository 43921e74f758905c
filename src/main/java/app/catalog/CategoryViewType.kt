package app.catalog

/** The rows of the category list (CategoryAdapter): the view type is the ordinal. */
enum class CategoryViewType { TILE, WIDGET_CAROUSEL, EXPAND }
