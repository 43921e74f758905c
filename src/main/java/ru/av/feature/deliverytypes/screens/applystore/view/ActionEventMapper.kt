package ru.av.feature.deliverytypes.screens.applystore.view

import app.events2.Action2
import app.storeselect.ClickResult
import store.ClickEventDefault

/** The store card's actions as the panel takes them (the merged ScreenBinders' kind 17): its clear button. */
object ActionEventMapper {
    fun toEvent(action: Action2): Action2? = when (action) {
        ClickEventDefault -> ClickResult
        else -> null
    }
}
