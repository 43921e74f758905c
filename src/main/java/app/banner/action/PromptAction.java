/*
 * Common base for the one-shot effects sent through the view model's sendEffect.
 */
package app.banner.action;

import app.module.Effect;

public abstract class PromptAction implements Effect {
}
