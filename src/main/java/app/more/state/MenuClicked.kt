/*
 * Wraps the clicked menu item model as a MarkdownInfoItemUiModel subtype.
 */
package app.more.state

import app.menu.item.MenuItemUiModel

data class MenuClicked(val menuItemUiModel: MenuItemUiModel) : MarkdownInfoItemUiModel()
