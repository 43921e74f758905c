/*
 * Abstract base that types its subclasses as Effect; it adds no members.
 */
package app.carousel2;

import app.module.Effect;

public abstract class TabPresenter implements Effect {
}
