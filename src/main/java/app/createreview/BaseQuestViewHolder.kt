package app.createreview

import app.module.Effect

/**
 * The effects that the review writing screen receives.
 */
abstract class BaseQuestViewHolder : Effect
