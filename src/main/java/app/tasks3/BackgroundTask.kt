/*
 * Runs one of several small jobs chosen by kind, with target as the object to act on and argument
 * as its input. Both are cast to the types the branch needs, and a mismatch throws
 * ClassCastException. The jobs push a product list into a filter processor, send tokens to the
 * server, record a viewed story slide, set a chat push token, or open a deep link.
 */
package app.tasks3

import chat.ChatCenterInitializer
import edna.chatcenter.ui.visual.core.ChatCenterUI
import eh.a_2
import logging.Logger
import app.prefs.SharedPreferencesStore
import app.more.state.ProfileViewModel
import push.PushActionHandler
import app.session2.TokenHolder
import app.story3.ViewedStorySlidePreferenceModel
import tokens.TokenNetworkData

class BackgroundTask(val kind: Int, val target: Any, val argument: Any) : a_2 {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as FilterProcessorHolder
                val products = argument as List<*>
                holder.filtersProcessor.applyFilters(products)
            }
            1 -> {
                val holder = target as TokenHolder
                val tokens = argument as TokenNetworkData
                // execute() runs the call on the calling thread and waits for it; its response is
                // discarded. The access token is also sent as a Bearer header.
                holder.tokenApi.sendToken(tokens, "Bearer ${tokens.accessToken}").execute()
            }
            2 -> {
                val holder = target as SharedPreferencesStore
                val store = argument as ViewedStorySlidePreferenceModel
                // Viewed slides live in one string set, copied before changing. Each entry joins
                // the group, story and slide ids with underscores, for example g1_s2_sl3, and
                // adding a duplicate leaves the set unchanged.
                val storedSlides = holder.preferences.getStringSet(
                    "ru.av.data.source.preferences.source.story.KEY_VIEWED_SLIDES",
                    emptySet()
                )
                val viewedSlides = storedSlides?.toMutableSet()?.apply {
                    add(
                        listOf(
                            store.storyGroupId,
                            store.storyId,
                            store.storySlideId
                        ).joinToString("_")
                    )
                }

                holder.preferences.edit()
                    .putStringSet("ru.av.data.source.preferences.source.story.KEY_VIEWED_SLIDES", viewedSlides)
                    .apply()
            }
            3 -> {
                val holder = target as ChatCenterInitializer
                val fcmToken = argument as String
                // A failure to set the token is logged and swallowed, so the task still completes.
                try {
                    ChatCenterUI.setFCMToken(fcmToken, holder.context)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            4 -> {
                val viewModel = target as ProfileViewModel
                val info = argument as String
                viewModel.navController.handleDeepLink(info, false)
            }
            else -> {
                // Any kind above 4 sets the same token through the context of the push handler's
                // chat initializer.
                val handler = target as PushActionHandler
                val fcmToken = argument as String
                val pushInitializer = handler.supportChatPushInitializer
                try {
                    ChatCenterUI.setFCMToken(fcmToken, pushInitializer.context)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }
}
