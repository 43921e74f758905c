/*
 * Wraps one EntryOrderFeatureHolder, exposed read-only as additionalOptionOrderFeatureMapper.
 */
package app.product4

class AdditionalOptionOrderFeatureHolder(
        val additionalOptionOrderFeatureMapper: EntryOrderFeatureHolder
)
