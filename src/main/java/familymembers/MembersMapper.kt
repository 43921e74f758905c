package familymembers

import io.reactivex.rxjava3.core.Completable
import bh.d_2
import io.reactivex.rxjava3.functions.Function

internal class MembersMapper(
    private val owner: FamilyMembersHolder,
    private val kind: Int,
) : Function<List<Any>, d_2> {

    fun mapMembers(members: List<Any>): d_2 = when (kind) {
        // Wraps members in an update action; kind 0 maps to 0, others to 1.
        0 -> Completable.fromAction(MembersUpdateAction(owner, members, 0))
        else -> Completable.fromAction(MembersUpdateAction(owner, members, 1))
    }

    override fun apply(members: List<Any>) = mapMembers(members)
}
