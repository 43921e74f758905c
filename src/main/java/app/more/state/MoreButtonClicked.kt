package app.more.state

/** The profile header of the More tab was tapped: the user's profile opens (after sign-in). */
typealias MoreButtonClicked = ProfileClicked

/** Opens the user's profile once signed in. */
object ProfileClicked : MarkdownInfoItemUiModel()

/** The error stub's button: everything is loaded again. */
object Refresh : MarkdownInfoItemUiModel()

/** The log-out row: the session ends and the splash opens. */
object AdditionalOptionsListUiModel : MarkdownInfoItemUiModel()

/** Open the app's page in the app store. */
object LaunchAppMarket : BaseQuestViewHolder()

/** The effects of the More tab. */
typealias ProfileEffect = BaseQuestViewHolder
