/*
 * Wraps a ProductLabelMapper so CartMapper can convert bonus labels.
 */
package app.soltatro

import productmapping.ProductLabelMapper

class LabelMapperHolder(val labelMapper: ProductLabelMapper)
