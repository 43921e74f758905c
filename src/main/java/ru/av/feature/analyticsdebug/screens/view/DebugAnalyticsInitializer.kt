package ru.av.feature.analyticsdebug.screens.view

import app.di.MainComponentImpl
import debuganalyticsdeps.DrataViaDependenciesImpl
import ru.av.vkusomania.App
import velrozo.DrataViaViewModelProvider

/** The analytics debug screen's graph, read from the app's. */
fun initialize(context: DrataViaFragment): DrataViaViewModelProvider =
    DrataViaViewModelProvider(
        DrataViaDependenciesImpl((context.requireActivity().application as App).mainComponent.component() as MainComponentImpl),
        context,
    )
