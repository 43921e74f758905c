/*
 * Message base carrying one typed payload, fixed once at construction.
 */
package app.payment3;

public abstract class BaseMessage<T> implements Message2 {
    public final T payload;

    public BaseMessage(T obj) {
        this.payload = obj;
    }
}
