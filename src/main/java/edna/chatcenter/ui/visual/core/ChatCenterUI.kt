package edna.chatcenter.ui.visual.core

import android.content.Context
import android.os.Bundle

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ChatCenterCore
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.ui.visual.ChatCenterPushMessageHelper
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.activities.ChatActivity
import edna.chatcenter.ui.visual.controllers.ChatController
import edna.chatcenter.ui.visual.fragments.ChatFragment
import edna.chatcenter.ui.visual.serviceLocator.uiSLModule
import edna.chatcenter.ui.visual.uiStyle.settings.ChatTheme
import edna.chatcenter.ui.visual.uiStyle.settings.UIThemes
import edna.chatcenter.ui.visual.uiStyle.settings.components.ChatComponents
import edna.chatcenter.ui.visual.workers.NotificationWorker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Backing fields start as null and are then set by the init block. It must stay below these
 * property declarations, because property initializers and init blocks run in source order and a
 * later `= null` would overwrite the default theme.
 */
class ChatCenterUI(
    appContext : Context, logger : ChatLoggerConfig? = null
) : ChatCenterCore(appContext, logger) {

    companion object {

        /**
         * Lives in the companion, so it counts constructions across all instances in the process,
         * not per instance.
         */
        private var initCount = 0

        internal var isSdkInitialized: Boolean = false

        /**
         * Методе для установки Firebase push token.
         * Может быть вызван до инициализации SDK через [ChatCenterUI.init].
         * Токен будет добавлен в библиотеку только когда пользователь будет авторизован.
         * 
         * @param token FCM token, полученный из Firebase SDK
         * @param context контекст, из которого берётся application context
         */
        fun setFCMToken(token: String, context: Context) {
            // Only the application context is kept, so passing an Activity does not hold it.
            ContextHolder.context = context.applicationContext
            edna.chatcenter.core.preferences.Preferences.saveFCMToken(token)
            // Set only at the end of initSdk, so a token passed before init is still saved but
            // nothing is logged.
            if (isSdkInitialized) {
                LoggerEdna.info("Устанавливаю Firebase Cloud Messages токен. Длина токена: ${token.length}")
            }
        }

        /**
         * Методе для установки Huawei Cloud Messages push token.
         * Может быть вызван до инициализации SDK через [ChatCenterUI.init].
         * Токен будет добавлен в библиотеку только когда пользователь будет авторизован.
         * 
         * @param token HCM token, полученный из Huawei Push Kit SDK
         * @param context контекст, из которого берётся application context
         */
        fun setHCMToken(token: String, context: Context) {
            ContextHolder.context = context.applicationContext
            edna.chatcenter.core.preferences.Preferences.saveHCMToken(token)
            if (isSdkInitialized) {
                LoggerEdna.info("Устанавливаю Huawei Cloud Messages токен. Длина токена: ${token.length}")
            }
        }
    }

    var darkTheme: ChatTheme? = null
        set(value) {
            field = value

            // Starts from the registered UIThemes, or from an empty one, and copies it with just
            // the dark theme changed, so a theme already set is kept.
            val currentDarkTheme = LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes
            val themes = currentDarkTheme ?: UIThemes(null, null)

            LocatorContext.locator.addService(toService { themes.copy(darkTheme = value) })
        }

    var theme: ChatTheme? = null
        set(value) {
            field = value

            // Same merge as darkTheme: only the light theme is replaced and any registered dark
            // theme is kept.
            val currentDarkTheme = LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes
            val themes = currentDarkTheme ?: UIThemes(null, null)

            LocatorContext.locator.addService(toService { themes.copy(theme = value) })
        }

    /**
     * With Unconfined, each collector starts on the calling thread and handles an emission on
     * whatever thread emitted it.
     */
    private val unconfinedScope = CoroutineScope(Dispatchers.Unconfined)

    internal val chatCenterPushHelper: ChatCenterPushMessageHelper by lazy {
        LocatorContext.locator.resolve()
    }

    init {
        LoggerEdna.info("Количество инициализаций СДК: ${++initCount}")
        // Adds the UI modules before the theme setter below registers UIThemes in the locator.
        ServiceLocator.addModules(uiSLModule)
        // Устанавливаем тему по умолчанию
        theme = ChatTheme(ChatComponents(ContextHolder.context))
    }

    fun init(providerUid: String, config: ChatConfig) {
        // Without an app marker, an empty string is passed to initSdk.
        initSdk(providerUid, "", config)
    }

    fun init(providerUid: String, appMarker: String, config : ChatConfig) {
        initSdk(providerUid, appMarker, config)
    }

    private fun checkPushTokens() {
        val preferences: Preferences by lazy {
            LocatorContext.locator.resolve()
        }

        // These are tokens saved by setFCMToken/setHCMToken, possibly before any user existed.
        // Blank or missing ones are skipped.
        val fcmToken = Preferences.getFCMToken()
        val hcmToken = Preferences.getHCMToken()

        if (!fcmToken.isNullOrBlank()) {
            chatCenterPushHelper.setInternalFcmToken(fcmToken)
        }

        if (!hcmToken.isNullOrBlank()) {
            chatCenterPushHelper.setInternalHcmToken(hcmToken)
        }
    }

    private fun initSdk(providerUid: String, appMarker: String, config : ChatConfig) {

        // Инициализация воркеров перед изменением настроек
        val context = ContextHolder.context.applicationContext
        NotificationWorker.init(context)

        // The old config is removed first, so a repeated init replaces it with the new one.
        LocatorContext.locator.removeService(ChatConfig::class)
        LocatorContext.locator.addService(toService { config })

        // Очищаем ChatController при инициализации
        (LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController)?.stopController()
        LocatorContext.locator.removeService(ChatController::class)
        ChatController().apply {
            // The new controller is registered before cleanAll(true) runs on it.
            LocatorContext.locator.addService(toService { this@apply })
            this.cleanAll(true)
        }

        // Подписываемся на push события
        subscribeToPushEvent()

        // Вызываем базовый метод инициализации
        super.init(providerUid, appMarker, config, "5.7.0")

        // Помечаем, что SDK инициализирован, чтобы setFCMToken/setHCMToken могли использовать логгер
        isSdkInitialized = true

    }

    private fun subscribeToPushEvent() {
        unconfinedScope.coroutineContext.cancelChildren()

        unconfinedScope.launch {
            ChatCenterPushMessageHelper.fcmTokenStateFlow.collect { token ->
                val user: ChatUser? by lazy {
                    LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser
                }
                if (!token.isNullOrBlank() && user != null) {
                    chatCenterPushHelper.setInternalFcmToken(token)
                } else {
                    LoggerEdna.warning("Firebase пуш токен не установлен, т.к. отсутствует пользователь. Установите пользователя, токен добавиться в библиотеку автоматически")
                }
            }
        }

        unconfinedScope.launch {
            ChatCenterPushMessageHelper.hcmTokenStateFlow.collect { token ->
                val user: ChatUser? by lazy {
                    LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser
                }
                if (!token.isNullOrBlank() && user != null) {
                    chatCenterPushHelper.setInternalHcmToken(token)
                } else {
                    LoggerEdna.warning("huawei пуш токен не установлен, т.к. отсутствует пользователь. Установите пользователя, токен добавиться в библиотеку автоматически")
                }
            }
        }

        unconfinedScope.launch {
            ChatCenterPushMessageHelper.pushBundleStateFlow.collect { data ->
                if (data != null) {
                    val context = LocatorContext.locator.resolve<Context>()
                    chatCenterPushHelper.handlePushMessage(context, data)
                    updateUnreadCountMessagesIfNeed()
                }
            }
        }

    }

    override fun authorize(client: ChatUser, auth: ChatAuth?) {
        // The base authorization runs first. Then the local database is cleared, which is skipped
        // if no controller is registered, and any saved push tokens are sent for the new user.
        super.authorize(client, auth)

        // Очищаем базу данных
        val chatController: ChatController? =
            LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController
        chatController?.cleanDatabase()

        // проверяем нет ли токенов для отправки
        checkPushTokens()
    }

    override fun forceAuthorize(client: ChatUser, auth: ChatAuth?) {
        // Same order as authorize: base call first, then database cleanup and delivery of saved
        // tokens.
        super.forceAuthorize(client, auth)

        // Очищаем базу данных
        val chatController: ChatController? =
            LocatorContext.locator.resolveInstanceOrNull(ChatController::class)?.instance as? ChatController
        chatController?.cleanDatabase()

        // проверяем нет ли токенов для отправки
        checkPushTokens()
    }

    /**
     * Геттер для доступа к экземпляру [ChatActivity], используемый для работы с чатом.
     *
     * @return Экземпляр [ChatActivity] или `null`, если экземпляр не установлен.
     */
    fun getChatActivity(): ChatActivity? {
        // This is a weak reference, so it returns null once the activity has been collected.
        return ChatActivity.weakInstance.get()
    }

    /**
     * Геттер для доступа к экземпляру [ChatFragment], используемому для работы с чатом.
     *
     * @return Экземпляр [ChatFragment] или `null`, если экземпляр не установлен.
     */
    fun getChatFragment(): ChatFragment? {
        return ChatFragment.weakInstance.get()
    }

    /**
     * Обрабатывает входящее Firebase push-сообщение.
     *
     * @param data Map с данными push-сообщения от Firebase
     *
     * @see ChatCenterPushMessageHelper.handlePushMessage
     */
    fun handleFCMMessage(data: Map<String, String>) {
        LoggerEdna.info("Обрабатываю Firebase пуш-уведомление")
        chatCenterPushHelper.handlePushMessage(data)
    }

    /**
     * Обрабатывает входящее push-сообщение.
     *
     * @param bundle Bundle с данными push-сообщения
     *
     * @see ChatCenterPushMessageHelper.handlePushMessage
     */
    fun handlePushMessage(bundle: Bundle) {
        LoggerEdna.info("Обрабатываю пуш-уведомление")
        chatCenterPushHelper.handlePushMessage(bundle)
    }

    /**
     * Устаревший метод для установки FCM токена.
     * Вызывает [setFCMToken] с контекстом SDK.
     * 
     * @deprecated Используйте статический метод [ChatCenterUI.setFCMToken] вместо этого.
     * @param token FCM token, полученный из Firebase SDK
     */
    @Deprecated("Используйте статический метод ChatCenterUI.setFCMToken(token, context)")
    fun setFcmToken(token: String) {
        LoggerEdna.info("Устанавливаю Firebase Cloud Messages токен (deprecated method). Длина токена: ${token.length}")
        // Passes this instance's context, and the static method keeps only its application
        // context.
        setFCMToken(token, context)
    }

    /**
     * Устаревший метод для установки HCM токена.
     * Вызывает [setHCMToken] с контекстом SDK.
     * 
     * @deprecated Используйте статический метод [ChatCenterUI.setHCMToken] вместо этого.
     * @param token HCM token, полученный из Huawei Push Kit SDK
     */
    @Deprecated("Используйте статический метод ChatCenterUI.setHCMToken(token, context)")
    fun setHcmToken(token: String) {
        LoggerEdna.info("Устанавливаю Huawei Cloud Messages токен (deprecated method). Длина токена: ${token.length}")
        setHCMToken(token, context)
    }

}
