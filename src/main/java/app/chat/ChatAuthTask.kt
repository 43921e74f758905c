package app.chat

import io.reactivex.rxjava3.functions.Action
import app.delivery.model.GartaBex
import app.rx.operators.ValueBox
import app.stories3.StoryGroupSource
import app.store.Store
import category.promo.CategoryBlocks
import parts.PartSelectionHolder
import profile2.ProfileAnswer
import dalvebex.RouletteProcessorHolder
import stores.StoreCollection
import timeslots.state.TimeslotsHolder

// Runs one of several small state-updating actions, chosen by [kind].
class ChatAuthTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int ) : Action {
  override fun run() {
    // What first, second and third must be depends on kind. A wrong type throws ClassCastException
    // at the cast.
    when (kind) {
      0 -> {
        val holder = first as CategoriesHolder
        val companyId = second as String?
        val categoryBlocks = third as CategoryBlocks

        // The map is changed in place and never reassigned to the processor. If the value is null,
        // the put is skipped.
        val currentStateMap = holder.allCategoriesProcessor.value as MutableMap<String?, CategoryBlocks>?
        currentStateMap?.put(companyId, categoryBlocks)
      }

      1 -> {
        val holder = first as RouletteProcessorHolder
        val currentAnswers = second as Map<String, ProfileAnswer>
        val profileAnswer = third as ProfileAnswer

        // A copy with the answer added is assigned, so the old map is left untouched. A repeated
        // questionId replaces the earlier answer.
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
        // Moved into StoryGroupSource.saveStories.
        (first as StoryGroupSource).saveStories(second as String, third as List<*>)
      }

      5 -> {
        val holder = first as TimeslotsHolder
        val shopIndexKey = second as String
        val timeslots = third as GartaBex

        // Unlike kind 0, this map is changed and then reassigned. A new map is created when the
        // value is null.
        val timeSlotsMap = holder.timeslotsSubject.value as HashMap<String, ValueBox<GartaBex?>>?
          ?: HashMap()

        timeSlotsMap[shopIndexKey] = ValueBox(timeslots)
        holder.timeslotsSubject.value = timeSlotsMap
      }

      // Every kind outside 0 to 5 (the support chat's sign-in) is supportchat.SupportChatAuthorizer.authorize.
    }
  }
}
