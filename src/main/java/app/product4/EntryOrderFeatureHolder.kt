/*
 * Holds one LinkedProductsUiModel, exposed read-only as entryOrderFeatureMapper.
 */
package app.product4

import app.switchmap.loyalty.LinkedProductsUiModel

class EntryOrderFeatureHolder(val entryOrderFeatureMapper: LinkedProductsUiModel)
