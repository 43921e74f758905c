/*
 * Bundles two collaborators into one holder with no behavior of its own.
 */
package app.switchmap.email

class AlertMappers(
		val alertMapper: AlertMapper,
		val confirmationMapper: AdditionalOptionsListUiModel,
)
