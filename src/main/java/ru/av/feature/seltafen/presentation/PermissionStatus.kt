package ru.av.feature.seltafen.presentation

/** The answer to the location permission prompt. */
enum class PermissionStatus { GRANTED, DENIED }
