/*
 * Empty abstract base that makes every theme action an Effect.
 */
package app.settings7;

import app.module.Effect;

public abstract class ThemeAction implements Effect {
}
