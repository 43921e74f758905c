/*
 * Carries a link URL string as a BaseQuestViewHolder subtype, compared by value.
 */
package app.more.state

data class OpenWebBrowser(val linkUrl: String) : BaseQuestViewHolder()
