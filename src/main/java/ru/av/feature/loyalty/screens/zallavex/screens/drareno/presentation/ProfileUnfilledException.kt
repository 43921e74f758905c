package ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation

/** The punch card's step that needs a filled profile fails with this (its catchers show the profile prompt). */
class ProfileUnfilledException : Exception("Требуется заполнение профиля")
