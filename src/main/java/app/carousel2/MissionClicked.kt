/*
 * An action carrying a mission id; handling it opens that promo in a bottom sheet.
 */
package app.carousel2

data class MissionClicked(val id: String) : TabItem()
