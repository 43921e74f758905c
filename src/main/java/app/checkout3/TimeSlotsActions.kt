package app.checkout3

import app.events2.Action2
import app.module.Effect

/** The time slots screen's accept button: the picked slot is the choice. */
object PrimaryAction : Action2

/** The screen's back button. */
object SecondaryAction : Action2

/** The out-of-stock warning under the picker. */
object TertiaryAction : Action2

/** The high demand text above the picker: the high demand alert. */
object HighDemandAction : Action2

/** The delivery type's card: the delivery info page. */
object DeliveryInfoAction : Action2

/** What the time slots screen shows once: [ChangeRegionEffect] asks before an address of another region is taken. */
sealed class UiEffect : Effect

object ChangeRegionEffect : UiEffect()
