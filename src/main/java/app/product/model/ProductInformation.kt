/*
 * Serializable key-value information row; url defaults to null when omitted.
 */
package app.product.model

import java.io.Serializable

data class ProductInformation(val key: String, val value: String, val url: String? = null) : Serializable
