package app.more.state

import app.module.Effect

/**
 * The effects that the More tab receives.
 */
abstract class BaseQuestViewHolder : Effect
