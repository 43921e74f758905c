/*
 * Abstract Action2 base that PrimaryAction and SecondaryAction both extend.
 */
package app.events7;

import app.events2.Action2;

public abstract class ActionEvent implements Action2 {
}
