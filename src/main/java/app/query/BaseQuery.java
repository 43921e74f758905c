/*
 * Abstract base for queries, typed as Action2, adding no members.
 */
package app.query;

import app.events2.Action2;

public abstract class BaseQuery implements Action2 {

}
