/*
 * Empty abstract base through which every event here is an Action2.
 */
package app.events5;

import app.events2.Action2;

public abstract class AppEvent implements Action2 {
}
