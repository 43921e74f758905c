/*
 * Turns an input into a stream chosen by kind. Kind 0 ignores its input and loads the family's
 * cards through ResultMapper.emptyListOnError. Kind 1 builds an update from the memory source's
 * members with a MemberListEditor and a MembersMapper. Any other kind passes an undo through as it
 * is. For those kinds, a removal goes through FamilyCardsConsumer kind 0, which publishes its card
 * id, then a delay, then a DispatchingObserver.
 */
package family3

import app.dispatch.DispatchingObserver
import cardedit.MemberListEditor
import familymembers.MembersMapper
import location.mapping.ResultMapper
import repository.OrderRepository
import java.util.Objects

class CardEventTransformer(private val viewModel: FamilyCardsViewModel, private val kind: Int) :
    eh.i_2<Any?, Any?> {

    /**
     * Only kind 1 and the other kinds reach here, since apply handles kind 0 itself.
     */
    fun transformEvent(event: CardEvent): bh.e_2<*> {
        return when (kind) {
            1 -> {
                val memorySource = this.viewModel.familyCardMemorySource
                // Removal and undo differ only in the editor's code (6 or 7) and the mapper's kind
                // (0 or 1).
                val update: bh.a_2 = when (event) {
                    is RemoveCardEvent -> {
                        val members = memorySource.members.x()
                        val edited = oh.g_2(members, MemberListEditor(event.cardId, 6), 1)
                        jh.a_2(5, edited, MembersMapper(memorySource, 0))
                    }

                    is UndoCardEvent -> {
                        val members = memorySource.members.x()
                        val edited = oh.g_2(members, MemberListEditor(event.cardId, 7), 1)
                        jh.a_2(5, edited, MembersMapper(memorySource, 1))
                    }
                }
                update.e(bh.e_2.E(event))
            }

            else -> when (event) {
                is RemoveCardEvent -> {
                    // Marks the card as removed, then waits 5 time units before handling it.
                    val just = bh.e_2.E(event)
                    val withRemovedId = kh.k0_2(
                        just,
                        FamilyCardsConsumer(this.viewModel, 0),
                        b5.e1_2.l,
                        b5.e1_2.k
                    )
                    val unit = OrderRepository.UNDO_TIME_UNIT
                    val scheduler = yh.e_2.b
                    // Each check throws NullPointerException with its message before the delay is
                    // built.
                    Objects.requireNonNull(unit, "unit is null")
                    Objects.requireNonNull(scheduler, "scheduler is null")
                    // Math.max keeps the delay from going negative; here it is always 5.
                    val delayed = kh.c0_2(withRemovedId, Math.max(0L, 5L), unit, scheduler)
                    val bufferSize = bh.e_2.a
                    delayed.y(DispatchingObserver(7, this.viewModel, event), false, bufferSize, bufferSize)
                }

                is UndoCardEvent -> bh.e_2.E(event)
            }
        }
    }

    override fun apply(t: Any?): Any =
        when (kind) {
            0 -> {
                val cards = this.viewModel.familyNetworkSource.familyCardApi.loadCards()
                oh.g_2(cards, ResultMapper.emptyListOnError, 2).p()
            }

            // Kind 1 and every other kind both go to transformEvent; an input that is not a
            // CardEvent throws ClassCastException.
            1 -> transformEvent(t as CardEvent)

            else -> transformEvent(t as CardEvent)
        }
}
