/*
 * Empty abstract base implementing Action2, extended by DefaultSettings.
 */
package app.settings4;

import app.events2.Action2;

public abstract class BaseSettings implements Action2 {
}
