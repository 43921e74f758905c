package postponedstorage

import app.screen.args.PostponedProductInfo

/**
 * Keeps the product whose action (adding to the cart) waits until a delivery address or store is
 * chosen; the address selection screen clears it when its selection mode is cancelable.
 */
class PostponedProductActionStorage {

    @Volatile
    var postponedProduct: PostponedProductInfo? = null

    fun clear() {
        postponedProduct = null
    }
}
