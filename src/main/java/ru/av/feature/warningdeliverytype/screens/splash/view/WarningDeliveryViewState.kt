package ru.av.feature.warningdeliverytype.screens.splash.view

import app.events7.WarningDialogState

/** The warning's state, which its observer (`app.observers.FragmentObserver`, kind 1) shows. */
typealias WarningDeliveryViewState = WarningDialogState
