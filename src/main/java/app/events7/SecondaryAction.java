/*
 * An ActionEvent with no fields, used through its shared static instance.
 */
package app.events7;

public final class SecondaryAction extends ActionEvent {

    public static final SecondaryAction instance = new SecondaryAction();

}
