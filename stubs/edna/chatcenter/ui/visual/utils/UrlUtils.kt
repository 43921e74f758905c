// Stand-in for the chat SDK's link helper (the SDK is not served by any registry); the tree's
// openUrl extension does its work.
package edna.chatcenter.ui.visual.utils

class UrlUtils
