/*
 * Empty abstract base that makes subclasses such as OpenAppsMarket Effects.
 */
package app.errorstate;

import app.module.Effect;

public abstract class ErrorEventBase implements Effect {
}
