/*
 * Action carrying the typed comment text to store in form state.
 */
package app.createreview

data class SaveWritingData(val text: String): MarkdownInfoItemUiModel()
