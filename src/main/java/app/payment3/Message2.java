/*
 * Root message type; Dispatcher.send accepts it, BaseMessage implements it.
 */
package app.payment3;

public interface Message2 {
}
