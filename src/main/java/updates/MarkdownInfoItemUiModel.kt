package updates

/** What a message screen is told while it shows: its button's progress, or new content. */
interface MarkdownInfoItemUiModel
