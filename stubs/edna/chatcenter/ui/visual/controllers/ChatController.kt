// Stand-in for the chat SDK's chat controller (the SDK is not served by any registry), written from
// the calls of the tree's chat code: it loads the history, sends what the user types and follows
// the updates of the transport through the tree's collectors (NewMessageCollector,
// OutgoingStatusCollector, MessageSendSuccessCollector, ...).
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.ui.visual.holders.ViewFabricLookup
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.CampaignMessage
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.RequestResolveThread
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.models.SearchingConsult
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.models.Attachment
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.transport.websocketGate.responses.Status
import edna.chatcenter.core.utils.BaseCleaner
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.fragments.ChatFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.UUID

class ChatController {
    val appContext: Context get() = ContextHolder.context
    val database: DatabaseHolder by inject()
    val chatUpdateProcessor: ChatUpdateProcessor by inject()
    val chatState: ChatState by inject()
    val messenger: Messenger by inject()
    val fileUtils: FileUtils by inject()
    val viewFabric: ViewFabric by lazy(ViewFabricLookup)
    private val preferences: Preferences by inject()
    private val historyLoader: HistoryLoader by inject()
    private val historyParser: HistoryParser by inject()
    private val restQueries by lazy {
        RestQueries(chatState, chatUpdateProcessor, preferences, historyLoader, historyParser, messenger)
    }

    val chatConfig: ChatConfig? get() = LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance

    /** The chat config's demo mode: the chat counts as entered without a server. */
    val demoModeProvider = DemoModeProvider { chatConfig }

    class DemoModeProvider(private val config: () -> ChatConfig?) {
        val isDemoModeEnabled: Boolean get() = config()?.demoModeEnabled == true
    }

    var fragment: WeakReference<ChatFragment>? = null
        private set

    var isControllerActive = true
        private set
    var isDownloadingMessages = false
    var isHistoryLoadedAfterStart = false
    var hasQuickReplies = false
    var isWaitingForSendRegisterDevice = false
    var lastConsultTypingTime = 0L
    var currentScheduleInfo: ScheduleInfo? = null
    var tempScheduleInfo: ScheduleInfo? = null
    val consultWriter = ConsultWriter()
    val attachmentsHistory = HashMap<String, AttachmentStateEnum>()
    val notSentFiles = ArrayList<FileDescription>()
    var enableModel: InputFieldEnableModel? = null
        private set
    private var inputDisabled = false
    private var campaignMessage: CampaignMessage? = null
    private var fileDescriptionDraft: FileDescription? = null
    private var activeSurvey: Survey? = null
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var subscriptionsScope: CoroutineScope? = null

    class ConsultWriter {
        var currentConsultInfo: ConsultInfo? = null
    }

    @get:JvmName("viewStarted")
    val isViewStarted: Boolean get() = fragment?.get()?.isAdded == true && fragment?.get()?.view != null

    fun isViewStarted(): Boolean = isViewStarted

    @get:JvmName("chatReady")
    val isChatReady: Boolean get() = chatState.currentState >= ChatStateEnum.DEVICE_REGISTERED

    fun isChatReady(): Boolean = isChatReady

    val isChatWorking: Boolean get() = currentScheduleInfo?.isChatWorking ?: true

    val isSendDuringInactive: Boolean get() = currentScheduleInfo?.isSendDuringInactive ?: true

    fun isInputDisabled(): Boolean = inputDisabled

    fun setInputDisabled(disabled: Boolean) { inputDisabled = disabled }

    fun isNeedToShowWelcome(): Boolean = database.getChatItems(0, -1).isEmpty()

    /** The time of the oldest item shown, for loading the page before it. */
    val itemTimestampForHistoryLoad: Long
        get() = fragment?.get()?.elements?.firstOrNull()?.timeStamp ?: System.currentTimeMillis()

    // --- the screen

    fun onViewCreated() {
        isControllerActive = true
    }

    fun onViewStart(chatFragment: ChatFragment) {
        fragment = WeakReference(chatFragment)
        subscribe()
        if (chatState.currentState < ChatStateEnum.DEVICE_REGISTERED) {
            LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance?.sendRegisterDevice(false)
        }
        if (!isChatReady) {
            isWaitingForSendRegisterDevice = true
            chatFragment.showErrorView(null)
            return
        }
        chatFragment.hideErrorView()
        // What the database holds shows at once; the history from the server follows.
        val stored = loadItemsFromDbDef(this)
        if (stored.isNotEmpty()) chatFragment.addChatItems(stored, isFromHistory = true)
        loadHistory()
    }

    fun onViewStop() {
        subscriptionsScope?.cancel()
        subscriptionsScope = null
    }

    fun onRetryInitChatClick() {
        fragment?.get()?.showProgressBar()
        LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance?.sendRegisterDevice(true)
        fragment?.get()?.let { onViewStart(it) }
        fragment?.get()?.hideProgressBar()
    }

    private fun subscribe() {
        if (subscriptionsScope != null) return
        val subscriptions = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        subscriptionsScope = subscriptions
        subscriptions.launch { chatUpdateProcessor.newMessageFlow.collect(NewMessageCollector(this, this@ChatController)) }
        subscriptions.launch { chatUpdateProcessor.outgoingMessageStatusFlow.collect(OutgoingStatusCollector(this, this@ChatController)) }
        subscriptions.launch { chatUpdateProcessor.messageSendSuccessFlow.collect(MessageSendSuccessCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.messageSendErrorFlow.collect(MessageSendErrorCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.clientNotificationDisplayTypeFlow.collect(ClientNotificationDisplayTypeCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.quickRepliesFlow.collect(QuickRepliesCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.typingFlow.collect(TypingCollector(this, this@ChatController)) }
        subscriptions.launch { chatUpdateProcessor.disableInputFlow.collect(DisableInputCollector(this@ChatController)) }
        subscriptions.launch { chatUpdateProcessor.attachmentsFlow.collect(AttachmentsCollector(this, this@ChatController)) }
        subscriptions.launch { chatUpdateProcessor.fileUploadResultFlow.collect(FileUploadResultCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.surveySendSuccessFlow.collect(SurveySendSuccessCollector(this@ChatController, this)) }
        subscriptions.launch { chatUpdateProcessor.errorFlow.collect(TransportExceptionCollector(this@ChatController)) }
        // The connection's states: a registered device sends its init messages, an entered chat hides the loader.
        subscriptions.launch { chatState.stateFlow.collect(ChatStateCollector(this@ChatController, this)) }
    }

    // --- history

    fun loadHistory(
        anchorTimestamp: Long? = null,
        isAfterAnchor: Boolean? = null,
        loadUntilTheEnd: Boolean = false,
        untilCondition: ((List<ChatItem>) -> Boolean)? = null,
        callback: HistoryLoader.HistoryLoadingCallback? = null,
    ) {
        if (isDownloadingMessages) return
        isDownloadingMessages = true
        fragment?.get()?.showSwipeToRefreshLoader()
        scope.launch(HistoryLoadExceptionHandler(this, callback)) {
            val result = withContext(Dispatchers.IO) { restQueries.loadHistory(anchorTimestamp, isAfterAnchor, attachmentsHistory) }
            // The server's schedule, applied once the page is shown (HistoryLoadedCallbackAction).
            tempScheduleInfo = result.items.lastOrNull { it is ScheduleInfo } as? ScheduleInfo
            val isAllDownloaded = result.items.size < (chatConfig?.historyLoadingCount ?: 30)
            HistoryLoadedCallbackAction(
                Pair(result.operator, result.items), untilCondition, loadUntilTheEnd, isAllDownloaded,
                this@ChatController, isAfterAnchor, callback,
            )(this)
            isHistoryLoadedAfterStart = true
            messenger.messagesToShowAfterHistory.toList().also { messenger.messagesToShowAfterHistory.clear() }
                .forEach { parseNewMessage(it) }
        }
    }

    fun setLastAvatars(items: List<ChatItem>): List<ChatItem> {
        var lastConsultPhrase: ConsultPhrase? = null
        items.forEach { item ->
            if (item is ConsultPhrase) {
                lastConsultPhrase?.isAvatarVisible = false
                item.isAvatarVisible = true
                lastConsultPhrase = item
            } else {
                lastConsultPhrase = null
            }
        }
        return items
    }

    fun handleQuickReplies(items: List<ChatItem>) {
        val quickReplies = items.lastOrNull() as? QuickReplyItem
        hasQuickReplies = quickReplies != null && quickReplies.items.isNotEmpty()
        if (hasQuickReplies) fragment?.get()?.showQuickReplies(quickReplies!!) else fragment?.get()?.hideQuickReplies()
    }

    fun handleInputAvailability(items: List<ChatItem>) { refreshUserInputState() }

    fun refreshUserInputState() {
        val model = InputFieldEnableModel(!inputDisabled, !inputDisabled && (isChatWorking || isSendDuringInactive))
        enableModel = model
        fragment?.get()?.updateInputEnable(model)
    }

    /** The list is empty: the welcome screen shows. */
    fun showNoElementsState() { fragment?.get()?.showWelcomeScreen(true) }

    fun showElementsState() { fragment?.get()?.showWelcomeScreen(false) }

    /** The chat did not answer in time: the error view says so, with its retry button. */
    fun showTimeoutMessage(message: String?) { fragment?.get()?.showErrorView(message) }

    fun hideLoaderAfterChatEnterFlow() {
        refreshUserInputState()
        fragment?.get()?.hideProgressBar()
        fragment?.get()?.showWelcomeScreen(fragment?.get()?.elements.isNullOrEmpty())
    }

    // --- sending

    fun onUserInput(message: UpcomingUserMessage) {
        val correlationId = UUID.randomUUID().toString()
        val phrase = UserPhrase(
            id = correlationId,
            text = message.text,
            timeStamp = System.currentTimeMillis(),
            fileDescription = message.fileDescription,
            quote = message.quote,
        )
        if (isViewStarted) fragment?.get()?.addChatItem(phrase)
        messenger.sendMessage(phrase)
    }

    fun onUserTyping(text: String) {
        LoggerEdna.info("User is typing: ${text.length} characters")
    }

    fun parseNewMessage(item: ChatItem) {
        // An operator's answer ends the search for an operator.
        if (item is ConsultPhrase) fragment?.get()?.chatAdapter?.let { if (it.list.removeAll { shown -> shown is SearchingConsult }) it.notifyDataSetChanged() }
        database.putChatItem(item)
        if (isViewStarted) fragment?.get()?.addChatItem(item)
    }

    internal fun sentStatus(status: Status) {
        if (isViewStarted) fragment?.get()?.setMessageState(status.correlationId, status.messageId, status.status)
    }

    /** The client's phrase once the server has it; an operator's phrase came from the server. */
    fun isMessageSent(correlationId: String?): Boolean = when (val item = database.getChatItemByCorrelationId(correlationId)) {
        is UserPhrase -> item.sentState >= MessageStatus.SENT
        else -> item != null
    }

    // --- campaign, drafts, files

    fun getCampaignMessage(): CampaignMessage? = campaignMessage

    fun setCampaignMessage(message: CampaignMessage?) { campaignMessage = message }

    fun getFileDescriptionDraft(): FileDescription? = fileDescriptionDraft

    fun blockInputIfListContainsBlocker(list: List<ChatItem?>?) {}

    fun removeCorruptedFiles(list: List<ChatItem>, callback: () -> Unit) {
        scope.launch(Dispatchers.IO) { removeCorruptedFiles(list, { scope.launch { callback() } }, this@ChatController) }
    }

    fun setFormattedDurations(list: List<ChatItem>, retriever: MediaMetadataRetriever?, callback: () -> Unit) {
        val mediaRetriever = retriever ?: MediaMetadataRetriever()
        scope.launch(Dispatchers.IO) { setFormattedDurations(list, this@ChatController, mediaRetriever, callback) }
    }

    fun setFormattedDurations(files: Array<FileDescription>, callback: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            files.forEach { it.voiceFormattedDuration = getFormattedDuration(it, retriever) }
            callback()
        }
    }

    /** The position of the phrase [uuid] in [elements], or -1. */
    fun getItemPositionByUuid(elements: List<ChatItem>?, uuid: String?): Int =
        elements?.indexOfFirst { (it as? UserPhrase)?.correlationId == uuid || (it as? ConsultPhrase)?.id == uuid } ?: -1

    /** The length of a voice message as m:ss, read from its file. */
    fun getFormattedDuration(description: FileDescription, retriever: MediaMetadataRetriever): String {
        val uri = description.fileUri ?: return ""
        return try {
            retriever.setDataSource(appContext, uri)
            val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            val seconds = millis / 1000
            "%d:%02d".format(seconds / 60, seconds % 60)
        } catch (e: Exception) {
            ""
        }
    }

    fun onFileDownloadRequest(description: FileDescription?) {
        description?.postState(AttachmentStateEnum.READY)
    }

    fun updateAttachments(attachments: List<Attachment>) {
        attachments.forEach { attachment -> attachment.name?.let { attachmentsHistory[it] = AttachmentStateEnum.READY } }
    }

    fun isFileExtensionAllowed(extension: String?): Boolean = true

    fun grantPersistentAccessToUri(uri: Uri, flags: Int) {
        appContext.contentResolver.takePersistableUriPermission(uri, flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
    }

    fun onDeviceAddressChanged() {
        LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance?.sendRegisterDevice(false)
    }

    // --- surveys and thread requests

    /** A mark given to a star survey: shown at once, sent after the survey's completion delay. */
    fun onRatingClick(survey: Survey, rate: Int) {
        val question = survey.questions?.firstOrNull() ?: return
        if (question.hasRate()) return
        question.rate = rate
        survey.sentState = MessageStatus.SENDING
        activeSurvey = survey
        fragment?.get()?.chatAdapter?.updateItem(survey)
        scope.launch { sendRatingDone(survey, lazy { chatConfig }) }
    }

    /** A button survey's answer (made by SurveyButtonsHolder), sent after the survey's completion delay. */
    fun onButtonsSurveyClick(answer: Survey) {
        activeSurvey = answer
        scope.launch { sendRatingDone(answer, lazy { chatConfig }) }
    }

    /** The server kept the answer: the survey shows as sent, a button survey thanks the client. */
    fun setSurveyStateSent(survey: Survey) {
        survey.sentState = MessageStatus.SENT
        database.putChatItem(survey)
        val shown = fragment?.get()?.elements?.firstOrNull { it is SurveyButtons && it.uuid == survey.uuid } as? SurveyButtons
        shown?.content?.questions?.firstOrNull()?.rate = survey.questions?.firstOrNull()?.rate
        fragment?.get()?.chatAdapter?.updateItem(shown ?: survey)
    }

    fun resetActiveSurvey() { activeSurvey = null }

    /** The client's answer to the operator's request to close the thread; the request goes. */
    fun onResolveThreadClick(approveResolve: Boolean) {
        LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance?.sendResolveThread(approveResolve)
        removeResolveRequest()
    }

    fun removeResolveRequest() {
        val adapter = fragment?.get()?.chatAdapter ?: return
        if (adapter.list.removeAll { it is RequestResolveThread }) adapter.notifyDataSetChanged()
    }

    // --- cleaning

    fun cleanAll(isPartialClean: Boolean, isFromUi: Boolean = true) {
        BaseCleaner(database, preferences).cleanAll(isPartialClean)
        if (isFromUi) fragment?.get()?.let { it.chatAdapter?.setItems(emptyList()) }
    }

    fun cleanDatabase() { database.cleanDatabase() }

    fun stopController() {
        isControllerActive = false
        onViewStop()
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
