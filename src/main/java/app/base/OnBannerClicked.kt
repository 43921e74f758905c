/*
 * Click event for a banner, carrying its title, link and the index of the clicked slide.
 */
package app.base

import feedui.LinkUiModel

data class OnBannerClicked(val title: String, val link: LinkUiModel, val slideIndex: Int) : AbstractScreenBase()
