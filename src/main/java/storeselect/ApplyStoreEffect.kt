package storeselect

import app.module.Effect
import app.screen.args.SpecialTimeslotsArguments

/** A one-off effect of the apply-store panel on the delivery map, which ApplyStoreObserver shows. */
sealed class ApplyStoreEffect : Effect

/** The chosen store is in another region: ask before going on. */
object ShowRegionChangeAlert : ApplyStoreEffect()

/** Hand the choice back to the map that holds the panel. */
object OpenParentMap : ApplyStoreEffect()

/** The apply button's progress, on or off. */
data class ApplyButtonLoading(val isLoading: Boolean) : ApplyStoreEffect()

/** Open the chosen store's special order calendar, whose picked day makes pick-up there the delivery type. */
data class OpenSpecialOrderCalendar(val arguments: SpecialTimeslotsArguments) : ApplyStoreEffect()
