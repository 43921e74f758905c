package app.family.items

import loyalty.items.HeaderUiModel
import loyalty.items.LoadingUiModel

/** A section's header of the invitations list (the family list's header row, titled by a string resource). */
typealias InvitationSectionHeader = HeaderUiModel

/** A placeholder row of the invitations list while the members load. */
val InvitationSpacer = LoadingUiModel
