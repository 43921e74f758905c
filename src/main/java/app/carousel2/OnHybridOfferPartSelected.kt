/*
 * An action that checks or unchecks one hybrid offer part, named by its id.
 */
package app.carousel2

data class OnHybridOfferPartSelected(val partId: String, val isChecked: Boolean) : BaseTab()
