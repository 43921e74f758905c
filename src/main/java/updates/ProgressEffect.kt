package updates

/** Starts or stops the spinner of a message screen's positive button. */
sealed class ProgressEffect : MarkdownInfoItemUiModel() {
    object START : ProgressEffect()
    object STOP : ProgressEffect()
}
