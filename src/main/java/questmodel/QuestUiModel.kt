package questmodel

/** The quest rows under the name the merged adapter imports. */
typealias QuestUiModel = app.feed.ui.QuestUiModel
