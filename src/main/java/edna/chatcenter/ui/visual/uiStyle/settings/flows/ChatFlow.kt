/*
 * Groups every style setting the chat screen uses into one mutable, serializable value: plain Int
 * fields for colors and a single flag for full-screen mode, plus nested style and config objects
 * for the navigation bar, message balloons, input and quote views, pushes, error screen and fonts.
 * Being a data class, it gets structural equals, hashCode, toString and copy from its constructor
 * properties. Every property is a var, so any setting can be reassigned after construction.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.configs.MessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.configs.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BalloonsChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.PermissionDescriptionPopupStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuickRepliesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography
import java.io.Serializable

/**
 * Only fullScreenMode (true), surveyStyle and permissionDescriptionPopupStyle (both null) have
 * defaults; every other argument is required. Because fullScreenMode comes second, a caller who
 * wants its default must pass the later arguments by name. The generated copy() is shallow, so a
 * copy shares its nested style objects with the source, and changing a field inside one of them
 * shows in both. Java serialization of an instance succeeds only if each nested style object it
 * holds is Serializable too.
 */
data class ChatFlow(
     var navigationBar: NavigationBarStyle,
     var fullScreenMode: Boolean = true,
     var backgroundColor: Int,
     var highlightingColor: Int,
     var iconsTintColor: Int,
     var disabledColor: Int,
     var separatorsColor: Int,
     var emptyStateBackgroundColor: Int,
     var unreadMsgStickerColor: Int,
     var unreadMsgStickerUpColor: Int,
     var swipeRefreshColors: Int,
     var microphoneColor: Int,
     var welcomeScreenStyle: WelcomeScreenStyle,
     var dateText: ChatDateTextStyle,
     var typing: TextMessageStyle,
     var unreadMessagesCount: TextMessageStyle,
     var unreadMessagesCountUp: TextMessageStyle,
     var chip: TextMessageStyle,
     var buttonSurveyButton: TextMessageStyle,
     var buttonSurveyQuestion: TextMessageStyle,
     var loader: LoaderChatStyle,
     var incomeMessages: MessagesConfig,
     var outcomeMessages: MessagesConfig,
     var errorMessages: MessagesConfig,
     var settingsNotLoadedToastErrorText: BalloonsChatStyle,
     var attachmentSettingsNotLoadedToastErrorText: BalloonsChatStyle,
     var libraryNotInitializedToastErrorText: BalloonsChatStyle,
     var systemMessages: SystemMessagesConfig,
     var inputView: InputViewStyle,
     var quoteView: QuoteViewStyle,
     var quickReplies: QuickRepliesStyle,
     var surveyStyle: SurveyStyle? = null,
     var permissionDescriptionPopupStyle: PermissionDescriptionPopupStyle? = null,
     var retryChatInitButton: TextButtonChatStyle,
     var errorScreenMessage: TextMessageStyle,
     var errorScreenImage: ImagesChatStyle,
     var scrollDownButton: ImagesChatStyle,
     var scrollUpButton: ImagesChatStyle,
     var bigPushes: PushesChatStyle,
     var smallPushes: PushesChatStyle,
     var quotePlayPauseButton: ImagesChatStyle,
     var quotePlayPausePlayingStateButton: ImagesChatStyle,
     var fonts: ChatTypography
) : Serializable
