/*
 * Wraps a social item model as a MarkdownInfoItemUiModel subtype, compared by value.
 */
package app.more.state

import app.menu.item.SocialUiModel

data class SocialClicked(val socialUiModel: SocialUiModel) : MarkdownInfoItemUiModel()
