/*
 * Applies one state write chosen by kind, casting first, second and third to the types that branch
 * expects, so mismatched inputs throw ClassCastException from run. Kinds 0 to 5 store a category
 * tree, a profile answer, part ids, a store, stories or timeslots into the holder given as first.
 * Any other kind authorizes the chat UI instead.
 */
package app.chat

import actions.Action2
import app.delivery.model.SpecialTimeslots
import app.error3.Logger2
import app.rx.operators.ValueBox
import app.stories3.StoryGroupSource
import app.store.Store
import category.promo.CategoryBlocks
import chatauth.ChatAuthHolder
import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.config.ChatUser
import parts.PartSelectionHolder
import profile2.ProfileAnswer
import dalvebex.RouletteProcessorHolder
import stores.StoreCollection
import timeslots.state.TimeslotsHolder

// Runs one of several small state-updating actions, chosen by [kind].
class ChatAuthTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int ) : Action2 {
  override fun run() {
    when (kind) {
      0 -> {
        val holder = first as CategoriesHolder
        val companyId = second as String?
        val categoryBlocks = third as CategoryBlocks

        // The map is changed in place and never set back on the processor; with no current value,
        // nothing is stored.
        val currentStateMap = holder.allCategoriesProcessor.value as MutableMap<String?, CategoryBlocks>?
        currentStateMap?.put(companyId, categoryBlocks)
      }

      1 -> {
        val holder = first as RouletteProcessorHolder
        val currentAnswers = second as Map<String, ProfileAnswer>
        val profileAnswer = third as ProfileAnswer

        // Copies the caller's map, so that map is left unchanged; an answer with the same
        // questionId replaces the older one.
        holder.rouletteProcessor.value = currentAnswers.toMutableMap().apply {
          put(profileAnswer.questionId, profileAnswer)
        }
      }

      2 -> {
        val holder = first as PartSelectionHolder
        val offerId = second as String
        val selectedPartIds = third as Set<String>

        holder.selections[offerId] = selectedPartIds
      }

      3 -> {
        val collection = first as StoreCollection
        val navId = second as String
        val store = third as Store

        collection.singleStores[navId] = store
      }

      4 -> {
        val holder = first as StoryGroupSource
        val storyGroupId = second as String
        val stories = third as List<*>

        // A missing value counts as empty, so storing the first group yields a map with one entry.
        val currentData =
          (holder.processor.value as Map<String, List<*>>?).orEmpty()
        holder.processor.value = currentData.toMutableMap().apply {
          put(storyGroupId, stories)
        }
      }

      5 -> {
        val holder = first as TimeslotsHolder
        val shopIndexKey = second as String
        val timeslots = third as SpecialTimeslots

        // Reuses the existing map rather than copying it; a new map is made only when the subject
        // holds none.
        val timeSlotsMap = holder.timeslotsSubject.value as HashMap<String, ValueBox<SpecialTimeslots?>>?
          ?: HashMap()

        timeSlotsMap[shopIndexKey] = ValueBox(timeslots)
        holder.timeslotsSubject.value = timeSlotsMap
      }

      else -> {
        val holder = first as ChatAuthHolder
        val userId = second as String
        val accessToken = third as String
        // Skips authorizing when the reference yields null. A token abc is sent as Bearer abc, and
        // failures are logged, not thrown.
        try {
          holder.uiRef.get()?.authorize(
            ChatUser(userId),
            ChatAuth("Bearer $accessToken", null, null, null, false)
          )
        } catch (e: Exception) {
          Logger2.error(e)
        }
      }
    }
  }
}
