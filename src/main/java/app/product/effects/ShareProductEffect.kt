/*
 * An Effect holding share data, compared by that data.
 */
package app.product.effects

import app.module.Effect
import app.product.ProductShareData

data class ShareProductEffect(val data: ProductShareData) : Effect
