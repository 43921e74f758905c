package app.levelcard.mapping

import android.content.Context

/** The level cards' mapper that the loyalty feed's view model keeps ([kind] picks the screen it maps for). */
class FamilyMemberItemMapper(val context: Context, val kind: Int)
