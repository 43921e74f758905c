/*
 * Holds a product sort holder and exposes it through the source interface.
 */
package app.memory

import app.productsort.ProductSortsHolder
import repository.ProductMemorySourceInterface

class ProductMemorySource(@JvmField val memorySource: ProductSortsHolder) :
        ProductMemorySourceInterface
