package app.catalog.events

import productitems.ItemsWrapper

/** A product list shown as search results: its first row spans both columns of the grid. */
class SearchLaunchMode : ItemsWrapper()
