package ru.av.feature.loyalty.screens.friendship.presentation

import app.events2.Action2

/** An action of the levels and privileges screen. */
abstract class FriendshipAction : Action2

/** Maps the level progress bar's actions for the screen (FriendshipActionMapper takes it). */
class LevelActionMapper
