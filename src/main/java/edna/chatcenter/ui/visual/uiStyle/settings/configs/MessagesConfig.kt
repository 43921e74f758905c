package edna.chatcenter.ui.visual.uiStyle.settings.configs

import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus.MessageStatusesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.FileMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.ImageMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.VoiceMessageStyle
import java.io.Serializable

/**
 * Defines the style settings for the components used to display messages.
 */
data class MessagesConfig(

    /**
     * The main text style.
     */
    var mainText: TextMessageStyle,

    /**
     * The style for displaying the time of the message sent.
     */
    var timeText: TextMessageStyle,

    /**
     * The style for images' time text.
     */
    var imagesTimeText: TextMessageStyle,

    /**
     * The style for the title text of a Open Graph link preview.
     */
    var openGraphTitleText: TextMessageStyle,

    /**
     * The style for the description text of a Open Graph link preview.
     */
    var openDescriptionText: TextMessageStyle,

    /**
     * The style for the link text inside a link preview.
     */
    var openGraphLinkText: TextMessageStyle,

    /**
     * The style for time displayed in a Open Graph link preview.
     */
    var openGraphTimeText: TextMessageStyle,

    /**
     * The style for displaying error-related text in message UI.
     */
    var errorText: TextMessageStyle,

    /**
     * The style for the header text of a quoted message.
     */
    var quoteHeaderText: TextMessageStyle,

    /**
     * The style for the main text of a quoted message.
     */
    var quoteMainText: TextMessageStyle,

    /**
     * The style for the image content within a quoted message.
     */
    var quoteMainImageText: TextMessageStyle,

    /**
     * The style for the voice content within a quoted message.
     */
    var quoteMainVoiceText: TextMessageStyle,

    /**
     * The style for the text indicating the recipient of a quoted message.
     */
    var quoteToText: TextMessageStyle,

    /**
     * The style for displaying the specs of a quoted file
     */
    var quoteFileSpecsText: TextMessageStyle,

    /**
     * The style for displaying the send date of a quoted message
     */
    var quoteSendAtText: TextMessageStyle,

    /**
     * The style for the background of the quoted message.
     */
    var quoteBackground: ImagesChatStyle,

    /**
     * The style for the delimiter of the quoted message.
     */
    var quoteDelimiter: ImagesChatStyle,

    /**
     * Style for the Mic icon
     */
    var quoteIconMic: ImagesChatStyle,

    /**
     * Style for the File icon
     */
    var quoteIconFile: ImagesChatStyle,

    /**
     * Style for the Image icon
     */
    var quoteImage: ImagesChatStyle,


    /**
     * The style for image messages.
     */
    var image: ImageMessageStyle,

    /**
     * The style for voice messages.
     */
    var voice: VoiceMessageStyle,

    /**
     * The style for file messages.
     */
    var file: FileMessageStyle,

    /**
     * The style for chat bubble
     * */
    var chatBubble: BubblesChatStyle,

    /**
     * The style for the status icons displayed alongside messages (e.g., sent, read).
     * Optional.
     */
    var statusIcons: MessageStatusesStyle? = null,

    /**
     * The style for the loaders across the chat
     * */
    var loader: LoaderChatStyle,

    /**
     * The style configs for the circular progress button
     * */
    var circularProgressButton: CircularProgressButtonStyle,


    ) : Serializable
