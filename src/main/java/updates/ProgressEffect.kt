package updates

/** Starts or stops the spinner of a message screen's positive button. */
enum class ProgressEffect : MarkdownInfoItemUiModel {
    START,
    STOP,
}
