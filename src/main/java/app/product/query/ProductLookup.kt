package app.product.query

import java.io.Serializable

/** What a product list asks the server for: a catalogue path or a search query. */
sealed class ProductLookup : Serializable
