package app.product4

/**
 * Holds a LinkedProductsUiModel under the name entryOrderFeatureMapper.
 */
class EntryOrderFeatureHolder(val entryOrderFeatureMapper: LinkedProductsUiModel)
