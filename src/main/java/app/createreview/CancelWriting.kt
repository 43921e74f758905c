/*
 * Effect holding the saved comment that the edit field is reset to.
 */
package app.createreview

data class CancelWriting(val initText: String) : BaseQuestViewHolder()
