/*
 * Carries the Action2 display fields and product ids but no product objects; ProductsLoaded adds
 * those.
 */
package app.loyalty3

import app.content.Button2

data class PendingLoadProducts(
        override val backgroundImage: String?,
        override val backgroundColor: Int?,
        override val title: String?,
        override val button: Button2?,
        override val productIds: List<String>): Action2()
