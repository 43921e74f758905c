package ru.av.core.di.component

/** The app's core graph as RootActivity reads it: the map SDK's keys. */
class CoreComponentImpl(val apiKeys: Map<String, String> = emptyMap())
