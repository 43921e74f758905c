package app.loyalty3

import app.content.Button2
import java.io.Serializable

/**
 * A promo's products block as its details carry it (a hybrid offer part's product carousel): its look, title,
 * button and the ids of its products; [PendingLoadProducts] before the products are read, [ProductsLoaded] after.
 */
sealed class Action2 : Serializable {
    abstract val backgroundImage: String?
    abstract val backgroundColor: Int?
    abstract val title: String?
    abstract val button: Button2?
    abstract val productIds: List<String>
}
