/*
 * Contract for reading a value by option key and sending messages.
 */
package app.payment3;

public interface Dispatcher {
    Object read(OptionKey optionKey);

    void send(Message2 message2);
}
