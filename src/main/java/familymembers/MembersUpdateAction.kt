package familymembers

import io.reactivex.rxjava3.functions.Action

internal class MembersUpdateAction(
    private val owner: FamilyMembersHolder,
    private val items: List<Any>,
    private val kind: Int,
) : Action {

    /**
     * Each run passes the whole items list to membersProcessor.a0.
     */
    override fun run() {
        when (kind) {
            0 -> owner.membersProcessor.a0(items)
            else -> owner.membersProcessor.a0(items)
        }
    }
}
