/*
 * Plain holder that keeps a ProductsApi and a Gson instance together as one value.
 */
package app.outofstock2

import api.ProductsApi
import com.google.gson.Gson

class OutOfStockApiHolder(
    val outOfStockApi: ProductsApi,
    val gson: Gson
)
