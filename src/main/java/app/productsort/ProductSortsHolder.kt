package app.productsort

import app.sorting.Processor

/**
 * Holds one Processor for product sorts; the reference cannot be reassigned.
 */
class ProductSortsHolder(val productSortsProcessor: Processor)
