/*
 * Holds one AdditionalOptionsEntryMapper, exposed as a read-only property.
 */
package app.product4

class AdditionalOptionsMapperHolder(val additionalOptionsMapper: AdditionalOptionsEntryMapper)
