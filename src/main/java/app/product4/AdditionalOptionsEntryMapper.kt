package app.product4

/**
 * Маппер дополнительных опций, использующий маппер элементов.
 */
class AdditionalOptionsEntryMapper(entryMapper: ProductMapper) {

    /**
     * Маппер элементов.
     */
    val entryMapper: ProductMapper = entryMapper
}
