package anniversary.details

import kotlinx.parcelize.Parcelize

/** The programme's details while they load: the progress shows. */
@Parcelize
object Loading : AbstractStyle()

/** The programme's details failed to load: the error stub shows with its retry. */
@Parcelize
object ErrorState : AbstractStyle()
