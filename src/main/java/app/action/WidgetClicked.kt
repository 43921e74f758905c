/*
 * A UI action carrying the Link of the clicked widget.
 */
package app.action

import app.content.Link

data class WidgetClicked(val link: Link) : UiAction()
