/*
 * Loads chat configuration and settings from the backend and pages chat history through the
 * history loader. loadConfig runs the config request on an IO coroutine, handles the response on
 * the main thread, pushes settings to ChatUpdateProcessor and reports through a ConfigLoadedEvent
 * callback, including when an exception is thrown. loadHistory runs synchronously: it fetches a
 * page, parses it into chat items, normalises the sent and attachment states of user phrases,
 * saves the items through Messenger and returns them with operator and thread data. The
 * attachment-state map passed to loadHistory is read and updated across calls, so reusing one map
 * keeps the strongest known state for each file.
 */
package edna.chatcenter.core.rest.queries

import android.content.SharedPreferences
import com.google.gson.Gson
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.formatters.ChatItemType
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ClientNotificationDisplayType
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.SystemMessage
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.models.SettingsResponse
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.state.ConfigLoadedEvent
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.models.ContentAttachmentSettings
import edna.chatcenter.core.utils.messenger.Messenger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Чат-центр REST запросов
 * 1. Загрузка настроек и конфигурации чата
 * 2. Загрузка сообщений истории
 */

class RestQueries internal constructor(
    private val chatState: ChatState,
    private val chatUpdateProcessor: ChatUpdateProcessor,
    private val preferences: Preferences,
    private val historyLoader: HistoryLoader,
    private val historyParser: HistoryParser,
    private val messenger: Messenger
) {
    /**
     * Resolved from the service locator on first access rather than at construction, so BackendApi
     * only has to be registered before the first config load.
     */
    private val backendApi: BackendApi by lazy {
        LocatorContext.locator.resolveInstance(BackendApi::class).instance as BackendApi
    }

    /**
     * Also resolved lazily; only historyLoadingCount is read from it, as the page size in
     * loadHistory.
     */
    private val config by lazy {
        LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
    }

    /**
     * DTO для загрузки истории чата
     */
    data class HistoryResult(
        val items: List<ChatItem>,
        val operator: ConsultInfo?,
        val lastSystemMessage: ChatItem?,
        val hasThread: Boolean
    )

    /**
     * Scans in list order and returns the first SystemMessage with a non-null threadId whose type
     * matches one of the five listed ChatItemType names, or null if none matches, so the result
     * depends on how the parser orders the page.
     */
    private fun getLastSystemMessage(chatItems: List<ChatItem>): ChatItem? {
        for (chatItem in chatItems) {
            if (chatItem is SystemMessage) {
                val threadId = chatItem.threadId

                if (threadId != null && threadId >= threadId) {
                    val type = chatItem.type

                    // The type string is compared case-insensitively with each enum's toString(),
                    // so both "thread_closed" and "THREAD_CLOSED" match THREAD_CLOSED.
                    if (ChatItemType.OPERATOR_JOINED.toString().equals(
                            type,
                            ignoreCase = true
                        ) || ChatItemType.THREAD_ENQUEUED.toString().equals(
                            type,
                            ignoreCase = true
                        ) || ChatItemType.THREAD_WILL_BE_REASSIGNED.toString().equals(
                            type,
                            ignoreCase = true
                        ) || ChatItemType.AVERAGE_WAIT_TIME.toString().equals(
                            type,
                            ignoreCase = true
                        ) || ChatItemType.THREAD_CLOSED.toString().equals(
                            type,
                            ignoreCase = true
                        )
                    ) {
                        return chatItem
                    }
                }
            }
        }

        return null
    }

    /**
     * Makes attachment states only move forward across pages: availableAttachments maps a file URI
     * string to the highest state seen so far and is changed in place for the caller.
     */
    private fun parseHistoryItemsForAttachmentStatus(
        items: List<ChatItem>,
        availableAttachments: HashMap<String, AttachmentStateEnum>
    ) {
        val phrases = ArrayList<UserPhrase>()
        for (item in items) {
            if (item is UserPhrase) phrases.add(item)
        }

        val userPhrasesWithAttachments = phrases.filter { it.files != null }
        userPhrasesWithAttachments.forEach {
            val attachments = it.files
            attachments?.forEach { description ->
                if (description != null) {
                    val fileUri = description.fileUri

                    if (fileUri != null) {
                        // Key is the URI string, so one file referenced by several phrases shares
                        // a single entry.
                        val fileStatus = availableAttachments[fileUri.toString()]

                        // Enum states compare by declaration order; if the map holds a later state
                        // than this description, it is posted to the description, otherwise the
                        // description's own state is stored, which also covers a URI seen for the
                        // first time.
                        if (fileStatus != null && fileStatus > description.state.value) {
                            description.postState(fileStatus)
                        } else availableAttachments[fileUri.toString()] = description.state.value
                    }
                }
            }
        }
    }

    /**
     * Derives a display status for each user phrase from its read and error flags, overwriting
     * sentState in place.
     */
    private fun parseHistoryItemsForSentStatus(items: List<ChatItem>) {
        val phrases = ArrayList<UserPhrase>()

        for (item in items) {
            val phrase = if (item is UserPhrase) item else null
            if (phrase != null) phrases.add(phrase)
        }

        // Priority is read, then error, then delivered: a read phrase without an error becomes
        // READ, any error wins as FAILED, and otherwise a state below DELIVERED, such as a pending
        // send, is raised to DELIVERED while a higher state is kept.
        phrases.forEach { userPhrase ->
            if (userPhrase.isRead && userPhrase.isErrorState != true) {
                userPhrase.sentState = MessageStatus.READ
            } else if (userPhrase.isErrorState == true) {
                userPhrase.sentState = MessageStatus.FAILED
            } else if (userPhrase.sentState < MessageStatus.DELIVERED) {
                userPhrase.sentState = MessageStatus.DELIVERED
            }
        }
    }

    /**
     * Обновляет настройки аттачментов. Возвращает успешность обновления
     */
    private fun updateAttachmentSettings(contentAttachmentSettings: ContentAttachmentSettings?): Boolean {
        // Null settings or null content both give false without posting anything.
        val settings = contentAttachmentSettings?.content ?: run { return false }
        chatUpdateProcessor.postAttachmentSettings(settings)
        return true
    }

    /**
     * Обновляет настройки. Возвращает успешность обновления
     */
    private fun updateSettings(settings: SettingsResponse?): Boolean {
        // Returns true for any non-null response, even when clientNotificationDisplayType is
        // missing or empty and nothing is saved or posted.
        return if (settings != null) {
            val typeValue = settings.clientNotificationDisplayType
            // The raw value is parsed with ClientNotificationDisplayType.fromString, and the enum
            // name, not the raw string, is what gets stored.
            if (typeValue != null && typeValue.isNotEmpty()) {
                val type = ClientNotificationDisplayType.fromString(typeValue)
                val typeName = type.name
                // сохраняем в оперативную память и асинхронно в основные настройки
                Preferences.savePreferenceToRam("CLIENT_NOTIFICATION_DISPLAY_TYPE", typeName)
                // The when always takes the MAIN branch, so the value is written to the main
                // shared preferences.
                val sharedPreferences: SharedPreferences = when (Preferences.PreferencesType.MAIN) {
                    Preferences.PreferencesType.MAIN -> preferences.sharedPreferences
                    Preferences.PreferencesType.ETERNAL -> preferences.eternalPreferences
                }
                // commit() runs on the preferences coroutine scope so the blocking disk write
                // stays off the caller's thread, while the RAM copy above is available at once.
                preferences.coroutineScope.launch {
                    sharedPreferences.edit().putString("CLIENT_NOTIFICATION_DISPLAY_TYPE", typeName).commit()
                }
                chatUpdateProcessor.postClientNotificationDisplayType(type)
            }
            true
        } else false
    }

    /**
     * Загружает конфиг и настройки
     */
    fun loadConfig(callback: ((event: ConfigLoadedEvent) -> Unit)?) {
        // No request is made and the callback is never invoked while logged out.
        if (chatState.currentState == ChatStateEnum.LOGGED_OUT) return

        // A new scope is created per call; the handler logs the error, posts a TransportException
        // and invokes the callback with every flag false and the error message, so a thrown
        // failure still reaches the caller.
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            val message = if (exception.localizedMessage.isNullOrBlank()) {
                exception.message
            } else {
                exception.localizedMessage
            }
            LoggerEdna.info("error on getting settings: $message")
            chatUpdateProcessor.postError(TransportException(message))
            callback?.invoke(ConfigLoadedEvent(false, false, false, false, false, message))
        }) {

            // конфиг
            val responseDef = async {
                // execute() blocks, which is why it runs inside the IO-dispatched async; a null
                // call object yields a null result.
                backendApi.config()?.execute()
            }

            // The response is handled on the main thread; if the coroutine was cancelled while
            // waiting, the isActive check drops the result and no callback is sent.
            launch(Dispatchers.Main) {
                val result = responseDef.await()
                if (isActive) {
                    // обрабатываем ответ
                    if (result?.isSuccessful() == true || chatState.currentState <= ChatStateEnum.LOGGED_OUT) {
                        // A state at or below LOGGED_OUT enters this branch even on a failed
                        // response and then returns without a callback, so a late response after
                        // logout is silently dropped.
                        if (this@RestQueries.chatState.currentState <= ChatStateEnum.LOGGED_OUT) {
                            LoggerEdna.error("При загрузке конфига обнаружен, что текущий стейт меньше LOGGED_OUT")
                            return@launch
                        }

                        // A successful response with a null body also ends without invoking the
                        // callback.
                        val response = result?.body()

                        if (response != null) {
                            LoggerEdna.info("Settings: ${Gson().toJson(response)}")

                            // обновляем и отдаем настройки
                            val settingsLoaded = updateSettings(response.settings)
                            val attachmentConfigLoaded = updateAttachmentSettings(response.attachmentSettings)
                            LoggerEdna.info("Is settings loaded: $settingsLoaded, is attachment settings loaded: $attachmentConfigLoaded")
                            // The first event flag is true only when both settings and attachment
                            // settings were applied; otherwise the fourth flag is set, and the raw
                            // response is attached as error in both cases.
                            if (settingsLoaded && attachmentConfigLoaded)
                                callback?.invoke(
                                    ConfigLoadedEvent(
                                        true,
                                        attachmentConfigLoaded,
                                        settingsLoaded,
                                        false,
                                        response.settings?.registerAtFirstStart == true,
                                        error = result
                                    )
                                )
                            else
                                callback?.invoke(
                                    ConfigLoadedEvent(
                                        false,
                                        attachmentConfigLoaded,
                                        settingsLoaded,
                                        true,
                                        response.settings?.registerAtFirstStart == true,
                                        error = result
                                    )
                                )
                        }
                    } else {
                        // Covers an unsuccessful HTTP response and a null result; message() is
                        // null-safe here because result may be null.
                        LoggerEdna.error("error on getting settings: ${result?.message()}")
                        callback?.invoke(
                            ConfigLoadedEvent(
                                false,
                                false,
                                false,
                                true,
                                false,
                                error = result)
                        )
                    }
                }
            }
        }
    }

    /**
     * Загружает очередную порцию сообщений
     */
    fun loadHistory(
        anchorTimestamp: Long?=null,
        isAfterAnchor: Boolean?=null,
        availableAttachments: HashMap<String, AttachmentStateEnum> = HashMap()

    ): HistoryResult {
        // historyLoadingCount is the page size for every request in this method.
        val historyLoadingCount = config.historyLoadingCount

        // True only for an explicit anchor with isAfterAnchor == false, e.g. anchorTimestamp =
        // 1000 and isAfterAnchor = false gives true, and lastSystemMessage is then skipped.
        val isOnFirstPage = isAfterAnchor == false && anchorTimestamp != null

        // Only isAfterAnchor == true with an anchor fetches relative to the anchor; every other
        // case, including false with an anchor, uses the count-only overload, whose flag is true
        // only when isAfterAnchor is null.
        val history =
            if (isAfterAnchor == true && anchorTimestamp != null) historyLoader.getHistorySync(
                anchorTimestamp, historyLoadingCount, true
            )
            else historyLoader.getHistorySync(historyLoadingCount, isAfterAnchor == null)

        val chatItems = historyParser.getChatItems(history)

        // проставляем новый статус отправки, если он актуальнее текущего
        parseHistoryItemsForSentStatus(chatItems)
        // Runs after the sent-status pass and before saving, so Messenger stores phrases whose
        // status and attachment state are already adjusted.
        parseHistoryItemsForAttachmentStatus(chatItems, availableAttachments)

        // Items are saved on every call, including pages after an anchor, before the result is
        // returned.
        messenger.saveMessages(chatItems)

        val lastSystemMessage = if (!isOnFirstPage) getLastSystemMessage(chatItems = chatItems) else null

        // hasThread is false when the loader returned no history, and operator is then null as
        // well.
        return HistoryResult(chatItems, history?.consultInfo, lastSystemMessage, history?.hasThread() == true)
    }
}
