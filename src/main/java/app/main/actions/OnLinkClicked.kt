/*
 * Feed action holding a link UI model, which is allowed to be null.
 */
package app.main.actions

import feedui.LinkUiModel

data class OnLinkClicked(val link: LinkUiModel?): FeedAction()
