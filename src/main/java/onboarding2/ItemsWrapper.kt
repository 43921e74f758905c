package onboarding2

import app.module.Effect

/**
 * The effects that the onboarding screen receives.
 */
abstract class ItemsWrapper : Effect
