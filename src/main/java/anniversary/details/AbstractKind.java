/*
 * Empty abstract base that makes its subclasses Action2 actions, such as KindConstants.
 */
package anniversary.details;

import app.events2.Action2;

public abstract class AbstractKind implements Action2 {
}
