/*
 * Wraps one AdditionalOptionUiModel and exposes it unchanged as the read-only
 * additionalOptionMapper property.
 */
package app.options

class AdditionalOptionHolder(val additionalOptionMapper: AdditionalOptionUiModel)
