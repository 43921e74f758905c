package edna.chatcenter.core.config

import edna.chatcenter.core.R
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Represents a current user on a client side.
 */
data class ChatUser(
    val identifier: String,
    val name: String? = null,
    val data: Map<String, String>? = null,
) {

    /**
     * Reads ContextHolder.context and the ChatConfigCore from the locator on every call.
     */
    fun getClientNameString(): String {
        // The config is resolved from the service locator only when it is first needed
        val configCore by lazy {
            LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
        }
        val youString = ContextHolder.context.getString(R.string.ecc_you)
        fun resolveName(): String {
            // The real name appears only when the config allows it and name is non-null; otherwise
            // the localized "you" string is returned.
            return if (configCore.isShowClientFullNameInMessage) this@ChatUser.name ?: youString else youString
        }

        return resolveName()
    }
}
