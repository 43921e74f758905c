package app.mappers

import family2.FamilyMember
import io.reactivex.rxjava3.functions.Function

/** The lists' mappers. */
object ListMappers {
    /** The invited and accepted members on show: those removed (while their removal can be undone) are left out. */
    @JvmField
    val INVITED_MEMBERS = Function<List<FamilyMember>, List<FamilyMember>> { members -> members.filterNot { it.isRemoved } }
}
