/*
 * When run, passes the stored item list to the holder's membersProcessor through a0, whatever its
 * kind.
 */
package familymembers

import eh.a_2

internal class MembersUpdateAction(
    private val owner: FamilyMembersHolder,
    private val items: List<Any>,
    private val kind: Int,
) : a_2 {

    override fun run() {
        when (kind) {
            0 -> owner.membersProcessor.a0(items)
            else -> owner.membersProcessor.a0(items)
        }
    }
}
