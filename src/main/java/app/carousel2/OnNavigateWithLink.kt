/*
 * An action carrying a link, which handling opens through the navigation helper.
 */
package app.carousel2

import feedui.LinkUiModel

data class OnNavigateWithLink(val link: LinkUiModel) : BaseTab()
