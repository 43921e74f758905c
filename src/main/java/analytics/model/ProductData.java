/*
 * Immutable holder for an optional product id; equality and hashing treat two null ids as equal.
 */
package analytics.model;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            ProductData other = (ProductData) obj;
            Integer num = this.productId;
            // A null id matches only another null id; otherwise Integer.equals compares the
            // values.
            if (num == null) {
                if (other.productId != null) {
                    return false;
                }
            } else if (!num.equals(other.productId)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.productId;
        // Example: id 5 hashes to 5 ^ 1000003 = 1000006, and a null id hashes to 1000003.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductData{productId=");
        sb.append(this.productId);
        sb.append("}");
        return sb.toString();
    }
}
