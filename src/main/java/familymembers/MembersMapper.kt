/*
 * Turns a member list into a c_2 that wraps a MembersUpdateAction for the holder.
 */
package familymembers

import bh.d_2
import eh.i_2
import reactive.operators.c_2

internal class MembersMapper(
    private val owner: FamilyMembersHolder,
    private val kind: Int,
) : i_2<List<Any>, d_2> {

    /**
     * A kind of 0 gives an action of kind 0, and any other kind gives kind 1.
     */
    fun mapMembers(members: List<Any>): d_2 = when (kind) {
        0 -> c_2(MembersUpdateAction(owner, members, 0), 2)
        else -> c_2(MembersUpdateAction(owner, members, 1), 2)
    }

    override fun apply(members: List<Any>) = mapMembers(members)
}
