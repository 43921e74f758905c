package ru.av.feature.more

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.featuretoggles.data.FeatureTogglesMapper
import app.more.MoreScreen
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuickReplyItem
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.ChatServer
import edna.chatcenter.ui.visual.activities.ChatActivity
import edna.chatcenter.ui.visual.fragments.ChatFragment
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot

/** The support chat as a signed-in user opens it from the More tab's menu, against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SupportChatFromMoreTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The chat's client: the signed-in profile's client id, as the stand-in server makes it from the phone. */
    private val client = "C79990001801"

    @Before
    fun clearChatServer() = ChatServer.clear()

    /** Signs in with the support chat's toggle on (the start signs the chat in), taps the menu's chat row and starts the chat it opens. */
    private fun openChatFromMore(): ChatFragment {
        val activity = startRoot()
        val app = activity.application as App
        val graph = app.graph
        standIn.signIn(graph, "79990001801")
        // The region's toggles, stored as the start stores them: the profile's support chat on, About off.
        val toggles = listOf(FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT_PROFILE, true), FeatureToggleDatabaseModel(FeatureToggle.ABOUT_APP, false))
        (FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1).apply(toggles) as Completable).subscribeOn(Schedulers.io()).blockingAwait()

        activity.open(MoreScreen())
        idleMain(40)
        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        menu.measure(0, 0); menu.layout(0, 0, 1080, 6000)
        val rows = (0 until menu.childCount).map { menu.getChildAt(it) }
        rows.single { it.findViewById<TextView>(R.id.textMenuTitle)!!.text.toString() == app.getString(R.string.menu_support_chat) }.performClick()

        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        return app.graph.chatCenterUIProvider.get().getChatFragment()!!.also { idleMain(40) }
    }

    private fun ChatFragment.texts() = elements.orEmpty().mapNotNull { (it as? edna.chatcenter.core.models.ChatPhrase)?.text }

    @Test
    fun chatOpensFromMoreAndSendsAMessage() {
        val chat = openChatFromMore()
        chat.binding!!.inputEditView.setText("Where is my order?")
        chat.binding!!.sendMessage.performClick()
        idleMain(20)

        val sent = chat.elements!!.first() as UserPhrase
        assertEquals("Where is my order?", sent.text)
        assertEquals(MessageStatus.SENT, sent.sentState)
        assertEquals(listOf("Where is my order?"), ChatServer.history(client, 10).map { it.text })
        // No operator has joined: the server's search for one shows as the last row, until an operator answers.
        val list = chat.binding!!.chatItemsRecycler
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertTrue(list.findViewHolderForAdapterPosition(1) is edna.chatcenter.ui.visual.holders.SearchingConsultViewHolder)
        (chat.requireActivity().application as App).graph.chatCenterUIProvider.get()
            .handlePushMessage(android.os.Bundle().apply { putString("message", "I am Anna, let me look"); putString("operatorName", "Anna") })
        idleMain(20)
        assertEquals(listOf("Where is my order?", "I am Anna, let me look"), chat.texts())
        assertFalse(chat.elements!!.any { it is edna.chatcenter.core.models.SearchingConsult })
    }

    @Test
    fun historyIsShownOnOpenAndAQuickAnswerIsSent() {
        val now = System.currentTimeMillis()
        ChatServer.send(client, "c-1", "Hello", now - 3000)
        ChatServer.answer(client, "Which address?", now - 2000, "Anna", listOf("Home", "Work"))
        val chat = openChatFromMore()

        assertEquals(listOf("Hello", "Which address?"), chat.texts())
        assertTrue(chat.elements!![1] is ConsultPhrase)
        assertEquals("Anna", chat.binding!!.consultName.text.toString())
        // The operator's last answer offers its quick replies; one tapped is sent as the user's message, what is typed stays.
        chat.binding!!.inputEditView.setText("draft")
        val list = chat.binding!!.chatItemsRecycler
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val replies = list.findViewHolderForAdapterPosition(chat.elements!!.indexOfFirst { it is QuickReplyItem })!!.itemView
            .findViewById<ViewGroup>(edna.chatcenter.ui.R.id.chipGroup)!!
        val chips = (0 until replies.childCount).map { replies.getChildAt(it).findViewById<TextView>(edna.chatcenter.ui.R.id.chip)!! }
        assertEquals(listOf("Home", "Work"), chips.map { it.text.toString() })
        chips[1].performClick()
        idleMain(20)

        assertEquals(listOf("Hello", "Which address?", "Work"), chat.texts())
        assertFalse(chat.elements!!.any { it is QuickReplyItem })
        assertEquals("draft", chat.binding!!.inputEditView.text.toString())
        assertEquals(listOf("Hello", "Which address?", "Work"), ChatServer.history(client, 10).map { it.text })
    }

    /** An answer pressed long offers copy and reply; reply quotes it above the input bar, the reply carries the quote, and sending takes it away. */
    @Test
    fun aLongPressedAnswerIsQuotedInTheReply() {
        ChatServer.answer(client, "Which address?", System.currentTimeMillis() - 2000, "Anna")
        val chat = openChatFromMore()
        val list = chat.binding!!.chatItemsRecycler
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(chat.elements!!.indexOfFirst { it is ConsultPhrase })!!.itemView.performLongClick()
        val binding = chat.binding!!
        assertEquals(android.view.View.VISIBLE, binding.copyControls.visibility)
        assertTrue(binding.reply.isEnabled)
        binding.reply.performClick()

        assertEquals(android.view.View.GONE, binding.copyControls.visibility)
        assertEquals(android.view.View.VISIBLE, binding.quoteLayout.visibility)
        assertEquals(chat.getString(edna.chatcenter.ui.R.string.ecc_reply), binding.quoteHeader.text.toString())
        assertEquals("Which address?", binding.quoteText.text.toString())
        binding.inputEditView.setText("Home")
        binding.sendMessage.performClick()
        idleMain(20)

        assertEquals("Which address?", chat.elements!!.filterIsInstance<UserPhrase>().single().quote!!.text)
        assertEquals(android.view.View.GONE, binding.quoteLayout.visibility)
        assertEquals("", binding.quoteText.text.toString())
    }

    /** The operator's request to close the thread and a button survey show as their own rows; the client's answers reach the server. */
    @Test
    fun resolveRequestAndSurveyAreAnswered() {
        val now = System.currentTimeMillis()
        ChatServer.answer(client, "Done, anything else?", now - 4000, "Anna")
        val survey = ChatServer.askSurvey(client, "How did we do?", now - 3000, buttons = listOf("Good" to 1, "Bad" to 0))
        ChatServer.requestResolve(client, now - 2000)
        val chat = openChatFromMore()
        val list = chat.binding!!.chatItemsRecycler
        fun row(kind: Class<*>): android.view.View {
            list.measure(0, 0); list.layout(0, 0, 1080, 3000)
            return list.findViewHolderForAdapterPosition(chat.elements!!.indexOfFirst { kind.isInstance(it) })!!.itemView
        }
        val surveyRow = row(edna.chatcenter.core.models.buttonsSurvey.SurveyButtons::class.java)
        assertEquals("How did we do?", surveyRow.findViewById<TextView>(edna.chatcenter.ui.R.id.text)!!.text.toString())
        val buttons = (surveyRow as ViewGroup).let { root -> (0 until root.childCount).mapNotNull { root.getChildAt(it).findViewById<TextView>(edna.chatcenter.ui.R.id.surveyButton) } }
        assertEquals(listOf("Good", "Bad"), buttons.map { it.text.toString() })
        buttons[0].performClick()
        idleMain(100) // the survey's completion delay (the app's chat config: 4 s)

        assertEquals(1, ChatServer.history(client, 10).single { it.messageId == survey.messageId }.rate)
        assertEquals(chat.getString(edna.chatcenter.ui.R.string.ecc_thanks_for_buttons_survey),
            row(edna.chatcenter.core.models.buttonsSurvey.SurveyButtons::class.java).findViewById<TextView>(edna.chatcenter.ui.R.id.text)!!.text.toString())

        row(edna.chatcenter.core.models.RequestResolveThread::class.java).findViewById<TextView>(edna.chatcenter.ui.R.id.approve_request)!!.performClick()
        idleMain(10)
        assertFalse(chat.elements!!.any { it is edna.chatcenter.core.models.RequestResolveThread })
        assertTrue(ChatServer.isThreadClosed(client))
    }

    /**
     * While the chat server can't be reached: a message sent is marked failed, with no error view; a failed history load
     * shows its error, a retry the network error; once the server is back, a retry hides the error view.
     */
    @Test
    fun transportErrorsShowOnTheChatScreen() {
        val chat = openChatFromMore()
        val binding = chat.binding!!
        val error = binding.chatErrorLayout
        ChatServer.isReachable = false
        binding.inputEditView.setText("Hello?")
        binding.sendMessage.performClick()
        idleMain(20)
        assertEquals(MessageStatus.FAILED, chat.elements!!.filterIsInstance<UserPhrase>().single().sentState)
        assertEquals(android.view.View.GONE, error.errorLayout.visibility)

        chat.chatController.loadHistory(chat.chatController.itemTimestampForHistoryLoad, false) // as the list's pull to refresh
        idleMain(20)
        assertEquals(android.view.View.VISIBLE, error.errorLayout.visibility)
        assertEquals("Failed to connect to the chat server", error.errorMessage.text.toString())
        // The retry button takes the selector's style: its tint when pressed.
        assertEquals(androidx.core.content.ContextCompat.getColor(chat.requireContext(), edna.chatcenter.ui.R.color.ecc_outgoing_bubble),
            error.retryInitChatBtn.backgroundTintList!!.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))

        error.retryInitChatBtn.performClick()
        idleMain(20)
        assertEquals(chat.getString(edna.chatcenter.ui.R.string.ecc_network_error), error.errorMessage.text.toString())

        ChatServer.isReachable = true
        error.retryInitChatBtn.performClick()
        idleMain(20)
        assertEquals(android.view.View.GONE, error.errorLayout.visibility)
        assertTrue(ChatServer.history(client, 10).isEmpty())
    }

    /** The record button asks for the microphone; once granted, a press held records a voice message, shown above the input bar, played and sent. */
    @Test
    fun aVoiceMessageIsRecordedAndSent() {
        val chat = openChatFromMore()
        val binding = chat.binding!!
        val activity = chat.requireActivity()
        binding.recordButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        idleMain(10)
        assertTrue(binding.recordButton.listenForRecord)
        assertEquals(chat.getString(edna.chatcenter.ui.R.string.ecc_hold_button_to_record_audio), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            binding.recordButton.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        idleMain(20)
        assertEquals(android.view.View.VISIBLE, binding.quoteButtonPlayPause.visibility)
        val voice = chat.fileDescription!!.fileUri.toString()
        assertTrue(voice.endsWith(".ogg"))
        // Played before sending: the preview's slider follows the player; a second tap pauses it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(chat.fileDescription!!.fileUri!!.path), org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0),
        )
        binding.quoteButtonPlayPause.performClick()
        idleMain(10)
        assertTrue(chat.fdMediaPlayer!!.mediaPlayer!!.isPlaying)
        assertTrue(binding.quoteSlider.isEnabled && binding.quoteSlider.value > 0f)
        binding.quoteButtonPlayPause.performClick()
        idleMain(5)
        assertFalse(chat.fdMediaPlayer!!.mediaPlayer!!.isPlaying)
        binding.sendMessage.performClick()
        idleMain(20)
        assertEquals(voice, ChatServer.history(client, 10).single().file)
    }

    /**
     * The chat's state collector: a registered device sends its init messages and the entered chat hides the loader and
     * shows the welcome screen of an empty list; a registration the server leaves unanswered times out with the message.
     */
    @Test
    fun theChatIsEnteredThroughItsStateCollector() {
        val chat = openChatFromMore()
        val binding = chat.binding!!
        assertEquals(edna.chatcenter.core.state.ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED, chat.chatController.chatState.currentState)
        assertEquals(android.view.View.GONE, binding.progressBar.visibility)
        assertEquals(android.view.View.VISIBLE, binding.welcome.visibility)

        ChatServer.isReachable = false
        binding.chatErrorLayout.retryInitChatBtn.performClick()
        idleMain(10)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31)) // the socket's connection timeout
        idleMain(10)
        assertEquals(android.view.View.VISIBLE, binding.chatErrorLayout.errorLayout.visibility)
        assertEquals("${chat.getString(edna.chatcenter.ui.R.string.ecc_timeout_message)} (LOGGING_IN)",
            binding.chatErrorLayout.errorMessage.text.toString())
    }

    /** The toolbar shows the operator's name as its styled header and, under it, the operator's unit. */
    @Test
    fun theToolbarShowsTheOperatorAndTheirUnit() {
        ChatServer.answer(client, "Hello, how can I help?", System.currentTimeMillis() - 2000, "Anna", organizationUnit = "Delivery")
        val chat = openChatFromMore()
        val binding = chat.binding!!
        assertEquals("Delivery", binding.subtitle.text.toString())
        val header = binding.consultName.text as android.text.Spanned
        assertEquals("Anna", header.toString())
        assertEquals(android.graphics.Typeface.BOLD, header.getSpans(0, header.length, android.text.style.StyleSpan::class.java).single().style)
    }

    /** A voice message shows as a voice row, whose play button plays it with the chat's player and pauses it. */
    @Test
    fun aVoiceMessageInTheListPlays() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<App>()
        val file = java.io.File(app.cacheDir, "voice.ogg").apply { writeBytes(ByteArray(16)) }
        ChatServer.send(client, "c-1", null, System.currentTimeMillis() - 2000, android.net.Uri.fromFile(file).toString())
        val chat = openChatFromMore()
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(file.path), org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0),
        )
        val list = chat.binding!!.chatItemsRecycler
        fun row(): android.view.View {
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            return list.findViewHolderForAdapterPosition(chat.elements!!.indexOfFirst { it is UserPhrase })!!
                .also { assertTrue(it is edna.chatcenter.ui.visual.adapters.ChatAdapter.VoiceHolder) }.itemView
        }
        assertEquals(100, row().findViewById<edna.chatcenter.ui.visual.views.CircularProgressButton>(edna.chatcenter.ui.R.id.voice_download)!!.progress)
        val play = row().findViewById<android.view.View>(edna.chatcenter.ui.R.id.voice_play_pause)!!
        play.performClick()
        val player = chat.fdMediaPlayer!!
        assertTrue(player.mediaPlayer!!.isPlaying)
        assertEquals(android.net.Uri.fromFile(file), player.fileDescription!!.fileUri)
        play.performClick()
        assertFalse(player.mediaPlayer!!.isPlaying)
        idleMain(5)
        // The row shows the player that holds its message.
        assertTrue(row().findViewById<com.google.android.material.slider.Slider>(edna.chatcenter.ui.R.id.voice_slider)!!.isEnabled)
    }

    /** While the chat is closed its schedule ends the list, and what the client types is not sent. */
    @Test
    fun closedChatShowsItsScheduleAndSendsNothing() {
        ChatServer.schedule = ChatServer.Schedule("We answer from 9:00", isChatWorking = false, isSendDuringInactive = false)
        val chat = openChatFromMore()
        val list = chat.binding!!.chatItemsRecycler
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(chat.elements!!.indexOfFirst { it is edna.chatcenter.core.models.ScheduleInfo })!!.itemView
        assertEquals("We answer from 9:00", row.findViewById<TextView>(edna.chatcenter.ui.R.id.schedule_text)!!.text.toString())

        chat.binding!!.inputEditView.setText("Hello?")
        chat.sendMessage(listOf(edna.chatcenter.core.models.UpcomingUserMessage(null, null, null, "Hello?", false)))
        idleMain(10)
        assertTrue(ChatServer.history(client, 10).isEmpty())
    }
}
