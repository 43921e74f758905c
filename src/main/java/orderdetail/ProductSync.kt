package orderdetail

import app.memory.ProductRepository

/**
 * OrderDetailsLoader receives this as its favorites sync step.
 */
class ProductSync(val productRepository: ProductRepository) {

    // Both variants keep the same repository; the mode does not change the stored state.
    constructor(productRepository: ProductRepository, mode: Int) : this(productRepository)

}
