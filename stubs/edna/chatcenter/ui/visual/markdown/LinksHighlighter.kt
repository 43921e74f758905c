// Stand-in for the chat SDK's link highlighter (the SDK is not served by any registry).
package edna.chatcenter.ui.visual.markdown

class LinksHighlighter
