/*
 * An ActionEvent with no fields, used through its shared static instance.
 */
package app.events7;

public final class PrimaryAction extends ActionEvent {
    public static final PrimaryAction instance = new PrimaryAction();
}
