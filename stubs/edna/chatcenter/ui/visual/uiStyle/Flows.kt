// Stand-in for the chat SDK's default theme (the SDK is not served by any registry): the style flows
// that the chat's screens and list holders read (getFlows), made once per process from the chat's
// own resources (ChatColors, ChatImages, ChatTexts). Plain values: no theming engine, no app themes.
package edna.chatcenter.ui.visual.uiStyle

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator.LoadingIndicatorChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.pushes.PushesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonComponent
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonEnum
import edna.chatcenter.ui.visual.uiStyle.settings.components.textButton.TextButtonViewSelector
import edna.chatcenter.ui.visual.uiStyle.settings.configs.MessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.configs.RatingStyle
import edna.chatcenter.ui.visual.uiStyle.settings.configs.SystemMessagesConfig
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlow
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BalloonsChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuickRepliesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.QuoteViewStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SearchChatComponent
import edna.chatcenter.ui.visual.uiStyle.settings.styles.SurveyStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.WelcomeScreenStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

class SearchFlow(val searchBar: SearchChatComponent)

class ImageFlow(val imagePlaceholderResId: Int)

class FilesFlow(val filesDateStamp: ChatDateTextStyle)

class ChatFlows(val chatFlow: ChatFlow, val searchFlow: SearchFlow, val imageFlow: ImageFlow, val filesFlow: FilesFlow)

@Volatile
private var flows: ChatFlows? = null

/** The chat's styles; made at the first call and kept for the process. */
fun getFlows(context: Context): ChatFlows =
    flows ?: synchronized(ChatFlows::class.java) { flows ?: defaultFlows(context.applicationContext).also { flows = it } }

@JvmName("getFlowsOf")
fun Context.getFlows(): ChatFlows = getFlows(this)

/** The text a style gives: its own text or its string resource, in capitals when the style asks. */
fun ChatTextStyle.getStyleableText(context: Context): String? =
    (text ?: textResId?.let(context::getString))?.let { if (isCapsEnabled == true) it.uppercase() else it }

private fun defaultFlows(context: Context): ChatFlows {
    val colors = ChatColors()
    val images = ChatImages()
    fun text(color: Int = colors.text) = TextMessageStyle(textColor = color)
    val icon = IconButtonChatStyle()
    val loader = LoaderChatStyle(LoadingIndicatorChatStyle(images.imagePlaceholder, colors.main))
    val voice = VoiceMessageStyle(
        IconButtonChatStyle(edna.chatcenter.ui.R.drawable.ecc_ic_play, edna.chatcenter.ui.R.drawable.ecc_ic_pause, IconButtonStyle(iconTintColor = colors.main)),
    )
    val download = CircularProgressButtonStyle(
        edna.chatcenter.ui.R.drawable.ecc_ic_download, colors.background, edna.chatcenter.ui.R.drawable.ecc_ic_download, colors.background,
        edna.chatcenter.ui.R.drawable.ecc_ic_message_status, colors.background, colors.main,
    )
    fun messages(bubble: Int) = MessagesConfig(
        text(), text(colors.secondaryText), text(colors.background), text(), text(colors.secondaryText), text(colors.main),
        text(colors.secondaryText), text(colors.disabled), text(colors.main), text(), text(), text(), text(colors.secondaryText),
        text(colors.secondaryText), text(colors.secondaryText), ImagesChatStyle(), ImagesChatStyle(tintColor = colors.main),
        ImagesChatStyle(), ImagesChatStyle(), ImagesChatStyle(), ImageMessageStyle(images.imagePlaceholder), voice,
        FileMessageStyle(), BubblesChatStyle(tintColor = bubble), MessageStatusesStyle(), loader, download,
    )
    val navigationBar = NavigationBarStyle(
        colors.background, colors.background, false, false, true, true, icon, icon, icon, icon, icon,
        text(), text(colors.secondaryText), SpannableTextStyle(isBold = true),
    )
    val chatFlow = ChatFlow(
        navigationBar = navigationBar,
        backgroundColor = colors.background,
        highlightingColor = colors.searchResultsDivider,
        iconsTintColor = colors.main,
        disabledColor = colors.disabled,
        separatorsColor = colors.searchResultsDivider,
        emptyStateBackgroundColor = colors.background,
        unreadMsgStickerColor = edna.chatcenter.ui.R.color.ecc_unread_sticker,
        unreadMsgStickerUpColor = edna.chatcenter.ui.R.color.ecc_unread_sticker,
        swipeRefreshColors = colors.main,
        microphoneColor = colors.main,
        welcomeScreenStyle = WelcomeScreenStyle(title = text(), subtitle = text(colors.secondaryText)),
        dateText = ChatDateTextStyle(textColor = colors.secondaryText),
        typing = text(colors.secondaryText),
        unreadMessagesCount = text(colors.background),
        unreadMessagesCountUp = text(colors.background),
        chip = text(colors.main),
        buttonSurveyButton = text(colors.main),
        buttonSurveyQuestion = text(),
        loader = loader,
        incomeMessages = messages(edna.chatcenter.ui.R.color.ecc_incoming_bubble),
        outcomeMessages = messages(edna.chatcenter.ui.R.color.ecc_outgoing_bubble),
        errorMessages = messages(edna.chatcenter.ui.R.color.ecc_incoming_bubble),
        settingsNotLoadedToastErrorText = BalloonsChatStyle(balloonText = context.getString(edna.chatcenter.ui.R.string.ecc_settings_not_loaded)),
        attachmentSettingsNotLoadedToastErrorText = BalloonsChatStyle(balloonText = context.getString(edna.chatcenter.ui.R.string.ecc_settings_not_loaded)),
        libraryNotInitializedToastErrorText = BalloonsChatStyle(balloonText = context.getString(edna.chatcenter.ui.R.string.ecc_not_initialized)),
        systemMessages = SystemMessagesConfig(
            true, ImagesChatStyle(tintColor = colors.main), text(colors.secondaryText),
            RatingStyle(text(), text(), text(colors.secondaryText)), text(colors.main), text(colors.main), text(),
        ),
        inputView = InputViewStyle(icon, icon, icon),
        quoteView = QuoteViewStyle(text(colors.main), text(), text(colors.secondaryText), icon, icon),
        quickReplies = QuickRepliesStyle(
            navigationBar, colors.background, colors.background, sendButton = icon, consultNameText = text(colors.main), questionText = text(),
        ),
        retryChatInitButton = TextButtonViewSelector(context, TextButtonComponent(context, colors, ChatTexts())).get(TextButtonEnum.RETRY_CHAT_INIT),
        errorScreenMessage = text(),
        errorScreenImage = ImagesChatStyle(images.imagePlaceholder),
        scrollDownButton = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_scroll_button),
        scrollUpButton = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_scroll_button),
        bigPushes = PushesChatStyle(accentColor = colors.main),
        smallPushes = PushesChatStyle(accentColor = colors.main),
        quotePlayPauseButton = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_ic_play),
        quotePlayPausePlayingStateButton = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_ic_pause),
        fonts = ChatTypography(),
        surveyStyle = SurveyStyle(
            binarySurveyLikeSelected = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_ic_like),
            binarySurveyDislikeSelected = ImagesChatStyle(edna.chatcenter.ui.R.drawable.ecc_ic_dislike),
        ),
    )
    return ChatFlows(
        chatFlow,
        SearchFlow(SearchChatComponent(context, colors, images, ChatTexts()).apply { searchLoaderColor = colors.main }),
        ImageFlow(images.imagePlaceholder),
        FilesFlow(ChatDateTextStyle(textColor = colors.secondaryText)),
    )
}
