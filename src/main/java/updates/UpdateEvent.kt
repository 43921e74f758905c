package updates

/** New content for a message screen that is showing. */
abstract class UpdateEvent : MarkdownInfoItemUiModel()
