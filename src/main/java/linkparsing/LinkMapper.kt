package linkparsing

import app.content.Link
import feedui.LinkUiModel

/** Maps a link of the content to the link view's model. */
class LinkMapper : links.LinkMapper {
    fun map(link: Link): LinkUiModel = LinkUiModel(link.value, link.linkType)
}
