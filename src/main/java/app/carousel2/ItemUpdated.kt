/*
 * An action carrying an updated subscribed description, which replaces the matching rows of a
 * loaded screen.
 */
package app.carousel2

import app.promo.details.SubscribedDescription

data class ItemUpdated(val item: SubscribedDescription) : TabItem()
