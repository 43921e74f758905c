package memberinfo

import android.content.Context

/** Makes a member's card from the screen's argument: the context gives the default name. */
class FamilyMemberInfoStateMapper(val context: Context)
