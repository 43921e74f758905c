package app.payment3;

/**
 * payload is fixed at construction and cannot be replaced afterwards.
 */
public abstract class BaseMessage implements Message2 {
    public final Object payload;

    public BaseMessage(Object obj) {
        this.payload = obj;
    }
}
