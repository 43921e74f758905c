package ru.av.feature.deliverytypes.screens.deliverytimeslot.view

import app.checkout3.PickerActionWrapper
import app.events2.Action2
import pickeraction.DeliveryTypesAction

/** The time picker's choices as the screen takes them (the merged ScreenBinders' kind 22). */
object ActionEventMapper {
    fun toEvent(action: Action2): Action2? = (action as? DeliveryTypesAction)?.let { PickerActionWrapper(it) }
}
