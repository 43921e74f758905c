/*
 * Immutable event holding a required payload, a priority and optional product data, compared and
 * hashed field by field; equals and hashCode read priority directly, so it must be non-null for
 * them to work.
 */
package analytics.model;

public final class Event {

    public final Object payload;

    public final Priority priority;

    public final ProductData productData;

    public Event(Object payload, Priority priority, ProductData productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            Event other = (Event) obj;
            other.getClass();
            if (this.payload.equals(other.payload) && this.priority.equals(other.priority)) {
                ProductData otherData = other.productData;
                ProductData data = this.productData;
                // Null product data on both sides counts as a match.
                if (data != null ? data.equals(otherData) : otherData == null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in a field hash and multiplies by 1000003; the trailing ^ 0 leaves the
        // value unchanged, and null product data contributes 0.
        int hashCode = ((this.payload.hashCode() ^ 0xd5009d89) * 1000003 ^ this.priority.hashCode()) * 1000003;
        ProductData data = this.productData;
        return ((hashCode ^ (data != null ? data.hashCode() : 0)) * 1000003) ^ 0;
    }

    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + ", eventContext=null}";
    }
}
