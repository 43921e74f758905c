// Stand-in for the chat SDK's core entry point (the SDK is not served by any registry): registers
// the core services in the locator, keeps the user and connects to the stand-in chat server.
package edna.chatcenter.core.main

import android.content.Context
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.queries.BackendApi
import edna.chatcenter.core.rest.queries.ChatServerBackendApi
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.EdnaPermissionChecker
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.messenger.Messenger

open class ChatCenterCore(appContext: Context, val loggerConfig: ChatLoggerConfig? = null) {
    val context: Context = appContext.applicationContext ?: appContext
    var providerUid: String? = null
        private set
    var appMarker: String? = null
        private set
    private var listener: ChatCenterUIListener? = null

    init {
        ContextHolder.context = context
        val locator = LocatorContext.locator
        val chatState = ChatState()
        val processor = ChatUpdateProcessor()
        val database = DatabaseHolder()
        val transport = WebsocketTransport(processor, chatState)
        val api = ChatServerBackendApi()
        locator.addService(toService<Context> { context })
        locator.addService(toService { Preferences(context) })
        locator.addService(toService { chatState })
        locator.addService(toService { processor })
        locator.addService(toService { database })
        locator.addService(toService { transport })
        locator.addService(toService { Messenger(database, transport) })
        locator.addService(toService { HistoryLoader() })
        locator.addService(toService { HistoryParser() })
        locator.addService(toService { FileUtils() })
        locator.addService(toService { EdnaPermissionChecker(context) })
        locator.addService(toService<BackendApi> { api })
        locator.addService(toService<DatastoreApi> { api })
    }

    open fun init(providerUid: String, appMarker: String, config: ChatConfigCore, version: String) {
        this.providerUid = providerUid
        this.appMarker = appMarker
        LocatorContext.locator.addService(toService { config })
        LoggerEdna.info("Chat SDK $version initialised for $providerUid")
    }

    open fun authorize(client: ChatUser, auth: ChatAuth?) {
        LocatorContext.locator.addService(toService { client })
        auth?.let { LocatorContext.locator.addService(toService { it }) }
        (LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance)?.sendRegisterDevice(false)
    }

    open fun forceAuthorize(client: ChatUser, auth: ChatAuth?) {
        LocatorContext.locator.addService(toService { client })
        auth?.let { LocatorContext.locator.addService(toService { it }) }
        (LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance)?.sendRegisterDevice(true)
    }

    fun deauthorizeUser() {
        LocatorContext.locator.removeService(ChatUser::class)
        LocatorContext.locator.removeService(ChatAuth::class)
        (LocatorContext.locator.resolveInstanceOrNull(DatabaseHolder::class)?.instance)?.cleanDatabase()
    }

    fun setChatCenterUIListener(listener: ChatCenterUIListener?) {
        this.listener = listener
        listener?.let { LocatorContext.locator.addService(toService { it }) }
            ?: LocatorContext.locator.removeService(ChatCenterUIListener::class)
    }

    fun updateUnreadCountMessagesIfNeed() {
        UnreadMessagesController.refreshUnreadMessagesCount()
        listener?.unreadMessageCountChanged(UnreadMessagesController.unreadMessagesCount.value.toUInt())
    }
}
