/*
 * Empty abstract base implementing StateParcelable, declaring no members of its own.
 */
package anniversary.details;

import app.store3.StateParcelable;

public abstract class AbstractStyle implements StateParcelable {
}
