// Stand-in for the chat SDK's chat screen (the SDK is not served by any registry), written from
// the calls of the tree's chat code: the message list, the input bar with its quote, the error,
// welcome and progress states. The tree's fragment pieces (ViewCreatedBlock, AddItemsToChatUi,
// ScrollToPositionAction, FragmentStyleTextWatcher, ...) run from here.
package edna.chatcenter.ui.visual.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.spannableString.SpannableStringFabric
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.media.ChatCenterAudioConverter
import edna.chatcenter.core.media.ChatCenterAudioConverterCallback
import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import edna.chatcenter.core.models.CampaignMessage
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ClientNotificationDisplayType
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.core.models.Quote
import edna.chatcenter.core.models.QuickReply
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.core.utils.EdnaPermissionChecker
import edna.chatcenter.ui.visual.controllers.ChatController
import edna.chatcenter.ui.visual.styles.permissions.PermissionDescriptionType
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
import edna.chatcenter.ui.visual.views.recordview.VoiceRecorder
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class ChatFragment : BaseFragment(), ChatAdapter.Callback, ChatCenterAudioConverterCallback {

    var binding: EccFragmentChatBinding? = null
        private set

    val chatInstanceId: String = UUID.randomUUID().toString()

    val chatController: ChatController
        get() = LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance
            ?: ChatController().also { controller ->
                LocatorContext.locator.addService(edna.chatcenter.core.serviceLocator.core.Service(ChatController::class, ChatControllerProvider(controller)))
            }

    var chatAdapter: ChatAdapter? = null
        private set
    var mLayoutManager: LinearLayoutManager? = null
        private set

    /** What the input field holds; the typing and send-button pieces collect it. */
    val inputTextObservable = MutableStateFlow("")

    var mQuote: Quote? = null
    var campaignMessage: CampaignMessage? = null
    var fileDescription: FileDescription? = null
    var mAttachedImages: List<Uri>? = null
    var isSendBlocked = false
    var isStartSecondLevelScreen = false
    var isInMessageSearchMode = false
        private set
    var mediaMetadataRetriever: MediaMetadataRetriever? = null
    val fileNameDateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
    var quoteLayoutHolder: QuoteLayoutHolder? = null
        private set
    val chatUpdateProcessor: ChatUpdateProcessor by inject()
    val permissionChecker: EdnaPermissionChecker by lazy { EdnaPermissionChecker(requireContext()) }
    /** Records a voice message while the record button is held. */
    var recorder: VoiceRecorder? = null
        private set
    internal val audioConverter by lazy { ChatCenterAudioConverter() }
    /** The voice preview's player. */
    var fdMediaPlayer: FileDescriptionMediaPlayer? = null

    /** The player holds the voice preview (playing or paused). */
    @get:JvmName("previewPlaying")
    val isPreviewPlaying: Boolean get() = fileDescription != null && fdMediaPlayer?.fileDescription === fileDescription

    fun isPreviewPlaying(): Boolean = isPreviewPlaying
    private var clientNotificationDisplayType = ClientNotificationDisplayType.ALL

    val elements: ArrayList<ChatItem>? get() = chatAdapter?.list

    val lastVisibleItemPosition: Int get() = mLayoutManager?.findLastVisibleItemPosition() ?: -1

    private val listUpdatedCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    }

    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val uri = data?.data
        if (result.resultCode == Activity.RESULT_OK && data != null && uri != null) {
            OnFileResultMainContextBlock(this, uri, data)(coroutineScope)
        }
    }

    /** The microphone granted, the record button records, and tells how. */
    private val recordAudioPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val currentBinding = binding
        if (granted && currentBinding != null) {
            RecordButtonStateUpdate(this, currentBinding.recordButton)(coroutineScope)
            RecordAudioHintBlock(this)(currentBinding)
        }
    }

    /** Asks for the microphone (the SDK's permission screen is the system's request here). */
    fun startRecordAudioPermissionActivity(requestCode: Int) { recordAudioPermission.launch(android.Manifest.permission.RECORD_AUDIO) }

    /** The chat's description of a permission before asking for it: the system's request says what it is for here. */
    fun showSafelyPermissionDescriptionDialog(type: PermissionDescriptionType, requestCode: Int) { startRecordAudioPermissionActivity(requestCode) }

    /** A finished recording becomes the voice preview above the input bar; sending sends it. */
    fun addVoiceMessagePreview(file: File) {
        VoiceMessagePreviewAction(this, FileDescription(getString(R.string.ecc_you), Uri.fromFile(file), file.length(), System.currentTimeMillis()))(coroutineScope)
    }

    override fun acceptConvertedFile(convertedFile: File) { coroutineScope.launch { addVoiceMessagePreview(convertedFile) } }

    /** A file the user picked goes with the next message. */
    fun onFileResult(uri: Uri) {
        mAttachedImages = listOf(uri)
        binding?.sendMessage?.isEnabled = !isSendBlocked
    }

    @JvmName("coroutineScopeOfView")
    fun getCoroutineScope(): CoroutineScope = coroutineScope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = EccFragmentChatBinding.inflate(inflater, container, false)
        binding = newBinding
        weakInstance = WeakReference(this)
        instances.add(WeakReference(this))
        chatAdapter = ChatAdapter(this)
        mLayoutManager = LinearLayoutManager(requireContext())
        newBinding.chatItemsRecycler.layoutManager = mLayoutManager
        newBinding.chatItemsRecycler.adapter = chatAdapter
        quoteLayoutHolder = QuoteLayoutHolder()
        QuoteLayoutHolderApplyThemes(this)(newBinding)
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentBinding = binding ?: return
        ViewCreatedBlock(this, view, savedInstanceState) { v, state -> super.onViewCreated(v, state) }(currentBinding)
        currentBinding.inputEditView.addTextChangedListener(FragmentStyleTextWatcher(currentBinding, this))
        currentBinding.sendMessage.setOnClickListener { onSendClick() }
        currentBinding.swipeRefresh.setOnRefreshListener { chatController.loadHistory(chatController.itemTimestampForHistoryLoad, false) }
        ErrorViewStylesLambda(this)(currentBinding)
        currentBinding.addAttachment.setOnClickListener {
            filePicker.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
        }
        currentBinding.chatBackButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        val player = FileDescriptionMediaPlayer().also { fdMediaPlayer = it }
        coroutineScope.launch { collectMediaPlayerUpdates(player, this@ChatFragment) }
        currentBinding.quoteButtonPlayPause.setOnClickListener { fileDescription?.let(player::processPlayPause) }
        val voiceRecorder = VoiceRecorder(requireContext()).also { recorder = it }
        currentBinding.recordButton.setRecordListener(object : VoiceRecordButton.RecordListener {
            override fun onStart() {
                voiceRecorder.getDefaultConfig(fileNameDateFormat)
                voiceRecorder.start()
            }

            override fun onFinish() { coroutineScope.launch { onFinishCollect(voiceRecorder::release) } }

            override fun onCancel() = onCancelRelease(voiceRecorder::release)
        })
        coroutineScope.launch { UserTypingSubscription(this@ChatFragment, kotlin.jvm.internal.Ref.IntRef().apply { element = 3 })(this) }
    }

    override fun onStart() {
        super.onStart()
        chatController.onViewStart(this)
    }

    override fun onResume() {
        super.onResume()
        binding?.let { RecordButtonStateUpdate(this, it.recordButton)(coroutineScope) }
    }

    override fun onStop() {
        super.onStop()
        chatController.onViewStop()
    }

    override fun onDestroyView() {
        fdMediaPlayer?.reset()
        binding = null
        instances.removeAll { it.get() == null || it.get() === this }
        super.onDestroyView()
    }

    private fun onSendClick() {
        val text = binding?.inputEditView?.text?.toString().orEmpty()
        val photos = filteredPhotos()
        val messages = if (!photos.isNullOrEmpty()) {
            upcomingMessages(photos, text)
        } else if (text.isNotBlank() || fileDescription != null) {
            listOf(UpcomingUserMessage(fileDescription, campaignMessage, mQuote, text.trim { it <= ' ' }, false))
        } else {
            emptyList()
        }
        if (messages.isNotEmpty()) sendMessage(messages)
    }

    fun sendMessage(messages: List<UpcomingUserMessage>) {
        if (isSendBlocked) return
        messages.forEach { chatController.onUserInput(it) }
        binding?.inputEditView?.setText("")
        mAttachedImages = null
        quoteLayoutHolder?.clear()
        ScrollDownLastItemBlock(this, elements ?: arrayListOf())(coroutineScope)
    }

    /** Ends the long press's choice: the toolbar leaves copy mode and the row is unmarked. */
    fun unChooseItem() {
        val currentBinding = binding ?: return
        currentBinding.copyControls.gone()
        currentBinding.consultName.visible()
        currentBinding.subtitle.visible()
        chatAdapter?.setItemHighlighted(null)
    }

    fun setReplyButtonStyle() {
        binding?.reply?.let { EdnaColors.setTint(context, it, getFlows(requireContext()).chatFlow.iconsTintColor) }
    }

    /** The chat screen keeps its back button in copy mode and out of it. */
    fun checkBackButtonVisibility() { binding?.chatBackButton?.visible() }

    fun onCopyClick(context: Context, chatPhrase: ChatPhrase) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", chatPhrase.phraseText.orEmpty()))
        unChooseItem()
    }

    /** The chosen phrase is quoted above the input bar and goes with the next message. */
    fun onReplyClick(chatPhrase: ChatPhrase, position: Int) {
        mQuote = Quote(chatPhrase.id, (chatPhrase as? ConsultPhrase)?.consultName, chatPhrase.phraseText, null, chatPhrase.timeStamp)
        quoteLayoutHolder?.setContent(getString(R.string.ecc_reply), chatPhrase.phraseText, null, false)
    }

    /** A quoted image may lie in shared storage: asks to read it where the system still asks (before Android 13). */
    fun requestReadExternalStoragePermissionIdNeed() {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        if (android.os.Build.VERSION.SDK_INT < 33 &&
            androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) requestPermissions(arrayOf(permission), 1)
    }

    fun hasAttachments(): Boolean = fileDescription != null || !mAttachedImages.isNullOrEmpty()

    @JvmName("applyFileDescription")
    fun setFileDescription(description: FileDescription?) { fileDescription = description }

    fun onInputChanged(text: String) { chatController.onUserTyping(text) }

    fun showConsultTypingMessage() { binding?.subtitle?.text = getString(R.string.ecc_typing) }

    fun hideConsultTypingMessage() { binding?.subtitle?.text = lastSubtitleText }

    // --- the list

    fun addChatItem(item: ChatItem) { addChatItems(listOf(item), isFromHistory = false) }

    fun addChatItems(list: List<ChatItem?>, isFromHistory: Boolean) {
        val currentBinding = binding ?: return
        val adapter = chatAdapter ?: return
        val oldSize = adapter.itemCount
        val layoutManager = mLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val lastVisibleTimestamp = adapter.list.getOrNull(lastVisible)?.timeStamp
        AddItemsToChatUi(list, this, !isFromHistory, listUpdatedCallback)(currentBinding)
        if (adapter.itemCount > 0) HideEmptyState(currentBinding)
        showWelcomeScreen(adapter.itemCount == 0)
        UpdateChatAdapterAction(adapter, oldSize, !isFromHistory, this, list, lastVisible >= oldSize - 1, lastVisibleTimestamp, layoutManager)(currentBinding)
    }

    /** The phrase's state in the list; a phrase not shown yet (its files still being checked) gets it where it is stored. */
    fun setMessageState(correlationId: String?, messageId: String?, state: MessageStatus) {
        if (chatAdapter?.setMessageState(correlationId, messageId, state) != true) {
            chatController.database.setStateOfUserPhraseByCorrelationId(correlationId, state)
        }
    }

    fun scrollToPosition(itemPosition: Int, smooth: Boolean) {
        binding?.let { ScrollToPositionAction(itemPosition, this, smooth)(it) }
    }

    fun scrollToElementByIndex(index: Int) { scrollToPosition(index, false) }

    fun isLastMessageVisible(): Boolean {
        val count = chatAdapter?.itemCount ?: 0
        return count == 0 || (mLayoutManager?.findLastVisibleItemPosition() ?: -1) >= count - 1
    }

    fun checkItemsVisibility(firstVisible: Int, lastVisible: Int) {
        val currentBinding = binding ?: return
        val list = elements ?: return
        val unreadBelow = list.drop(lastVisible + 1).count { it is OperatorReadableMessage && !it.read }
        if (lastVisible >= 0 && lastVisible < list.size - 1) {
            ShowScrollDownButton(currentBinding, unreadBelow)(coroutineScope)
        } else {
            HideScrollDownButton(currentBinding)(coroutineScope)
        }
        if (firstVisible <= 0) HideScrollUpButton(currentBinding)(coroutineScope)
    }

    fun scrollDownWithBtnClick() {
        val list = elements ?: return
        val firstUnread = list.indexOfFirst { it is OperatorReadableMessage && !it.read }
        if (firstUnread >= 0) {
            ScrollDownFirstUnreadBlock(this, firstUnread, list[firstUnread], mLayoutManager?.findLastVisibleItemPosition())(coroutineScope)
        } else {
            ScrollDownLastItemBlock(this, list)(coroutineScope)
        }
    }

    fun scrollUpToFirstUnread() {
        val index = kotlin.jvm.internal.Ref.IntRef()
        index.element = (elements ?: return).indexOfFirst { it is OperatorReadableMessage && !it.read }.coerceAtLeast(0)
        ScrollUpToFirstUnreadAction(this, index)(coroutineScope)
    }

    // --- states

    fun showProgressBar() { binding?.progressBar?.visible() }

    fun hideProgressBar() {
        binding?.progressBar?.gone()
        binding?.let { HideSwipeToRefreshLoader(it) }
    }

    fun showSwipeToRefreshLoader() { binding?.let { ShowSwipeToRefreshLoaderAction(it) } }

    fun showErrorView(message: String?) {
        val currentBinding = binding ?: return
        currentBinding.chatErrorLayout.errorMessage.text = message ?: getString(R.string.ecc_network_error)
        currentBinding.chatErrorLayout.errorLayout.visible()
        currentBinding.welcome.gone()
    }

    /** Hides the error view; [showWelcome]: the list is empty, so the welcome screen shows instead. */
    fun hideErrorView(showWelcome: Boolean = false) {
        binding?.chatErrorLayout?.errorLayout?.gone()
        if (showWelcome) showWelcomeScreen(true)
    }

    val isErrorViewNotVisible: Boolean get() = binding?.chatErrorLayout?.errorLayout?.visibility != View.VISIBLE

    /** Started and not yet stopped (the state collector's check for an open chat screen). */
    val isStarted: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    fun showWelcomeScreen(show: Boolean) {
        val currentBinding = binding ?: return
        currentBinding.welcome.visibility =
            if (show && currentBinding.chatErrorLayout.errorLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun showBalloon(resId: Int) { Balloon.show(requireContext(), getString(resId)) }

    /** The subtitle the operator's info gives (SubtitleAction); it shows again once the operator stops typing. */
    var lastSubtitleText: CharSequence = ""

    /** The toolbar's header: the operator's name, styled as the navigation bar's spannable header. */
    fun setStateConsultConnected(info: ConsultInfo) {
        binding?.consultName?.text = SpannableString(info.name ?: getString(R.string.ecc_chat_title)).also {
            SpannableStringFabric(requireContext()).apply(it, getFlows(requireContext()).chatFlow.navigationBar.toolbarSpannableHeaderText)
        }
        binding?.let { SubtitleAction(info, requireContext(), this)(it) }
    }

    fun setClientNotificationDisplayType(type: ClientNotificationDisplayType) { clientNotificationDisplayType = type }

    fun showQuickReplies(item: QuickReplyItem) { chatAdapter?.addItems(listOf(item), listUpdatedCallback, false) }

    fun hideQuickReplies() {
        val adapter = chatAdapter ?: return
        if (adapter.list.removeAll { it is QuickReplyItem }) adapter.notifyDataSetChanged()
    }

    fun updateInputEnable(model: InputFieldEnableModel?) {
        val currentBinding = binding ?: return
        val enabled = model?.isEnabledInputField ?: true
        isSendBlocked = !(model?.isEnabledSendButton ?: true)
        currentBinding.inputEditView.isEnabled = enabled
        currentBinding.addAttachment.isEnabled = enabled
        currentBinding.sendMessage.isEnabled = !isSendBlocked && (!currentBinding.inputEditView.text.isNullOrEmpty() || hasAttachments())
    }

    fun updateChatAvailabilityMessage(model: InputFieldEnableModel?, isInputDisabled: Boolean) {
        binding?.subtitle?.text = if (isInputDisabled) getString(R.string.ecc_timeout_message) else ""
    }

    fun updateProgress(description: FileDescription?) {
        chatAdapter?.notifyDataSetChanged()
    }

    fun onSentFileError(files: List<FileDescription>) {
        Balloon.show(requireContext(), getString(R.string.ecc_failed_to_open_file))
    }

    fun initRecordButtonState() {
        binding?.recordButton?.visibility = if (chatController.chatConfig?.voiceRecordingEnabled == true) View.VISIBLE else View.GONE
    }

    fun setRecordButtonVisibility(isVisible: Boolean) {
        binding?.recordButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun initToolbar() {
        binding?.consultName?.text = getString(R.string.ecc_chat_title)
    }

    fun initSearch() {
        binding?.searchBar?.gone()
    }

    fun hideSearchMode() {
        isInMessageSearchMode = false
        binding?.searchBar?.gone()
    }

    fun setApi35Insets() {}

    // --- adapter callbacks

    /** A quick reply is sent as the user's message, and the replies go; what is typed stays. */
    override fun onQuickReplyClick(quickReply: QuickReply) {
        chatController.hasQuickReplies = false
        hideQuickReplies()
        chatController.onUserInput(UpcomingUserMessage(null, null, null, quickReply.text, false))
    }

    override fun onResolveThreadClick(approveResolve: Boolean) { chatController.onResolveThreadClick(approveResolve) }

    override fun onButtonsSurveyClick(answer: Survey, value: Int) { chatController.onButtonsSurveyClick(answer) }

    override fun onRatingClick(survey: Survey, rate: Int) { chatController.onRatingClick(survey, rate) }

    /** A voice row's play button plays, pauses or resumes its message with the chat's player. */
    override fun onVoicePlayPauseClick(description: FileDescription) { fdMediaPlayer?.processPlayPause(description) }

    override fun voicePlayer(): FileDescriptionMediaPlayer? = fdMediaPlayer

    override fun onPhraseLongClick(chatPhrase: ChatPhrase, position: Int) {
        binding?.let { PhraseLongClickUpdate(this, chatPhrase, position)(it) }
    }

    /** The quote shown above the input bar; the tree's QuoteLayoutHolder pieces draw it. */
    inner class QuoteLayoutHolder {
        var ignorePlayerUpdates = false
            private set
        var formattedDuration = ""

        private fun draw(piece: (EccFragmentChatBinding) -> Unit) { binding?.let(piece) }

        fun setVisible(visible: Boolean) { binding?.quoteLayout?.visibility = if (visible) View.VISIBLE else View.GONE }

        fun setQuotePast(isFromFilePicker: Boolean) = draw(QuoteLayoutHolderSetQuotePast(isFromFilePicker))

        fun setIgnorePlayerUpdates(ignore: Boolean) { ignorePlayerUpdates = ignore }

        fun getFormattedDuration(description: FileDescription?): String =
            description?.let { chatController.getFormattedDuration(it, MediaMetadataRetriever()) }.orEmpty()

        fun setContent(header: String?, text: String?, description: FileDescription?, isFromFilePicker: Boolean) =
            draw(QuoteLayoutHolderSetContent(this, isFromFilePicker, header, text, description, this@ChatFragment))

        fun setVoice() = draw(QuoteLayoutHolderSetVoice(this, this@ChatFragment))

        fun clear() = draw(QuoteLayoutHolderClear(this, this@ChatFragment))

        fun resetProgress() = draw(QuoteLayoutHolderResetProgress(this, this@ChatFragment))

        /** The preview's position; the slider spans the voice's length. */
        fun updateProgress(position: Int) {
            binding?.quoteSlider?.apply {
                valueTo = (fdMediaPlayer?.mediaPlayer?.duration ?: 0).coerceAtLeast(1).toFloat()
                isEnabled = true
            }
            draw(UpdateQuoteProgress(position))
        }

        fun updateIsPlaying(isPlaying: Boolean) = draw(QuoteLayoutHolderUpdateIsPlaying(isPlaying, this@ChatFragment))

        fun isVisible(): Boolean = binding?.quoteLayout?.visibility == View.VISIBLE
    }

    companion object {
        const val ARG_OPEN_WAY = "arg_open_way"

        val instances: MutableList<WeakReference<ChatFragment>> = ArrayList()
        var weakInstance: WeakReference<ChatFragment?> = WeakReference(null)
        var afterResume = false
        var resumeAfterSecondLevelScreen = false

        fun newInstance(openWay: Int = 1): ChatFragment =
            ChatFragment().apply { arguments = Bundle().apply { putInt(ARG_OPEN_WAY, openWay) } }
    }
}
