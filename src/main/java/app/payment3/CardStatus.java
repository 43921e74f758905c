/*
 * Value object pairing two ints, a background color and a status image, with equality, hashing and
 * a text form all built from both fields.
 */
package app.payment3;

import app.coroutines.ToStringHelper;

public final class CardStatus {
    public final int backgroundColor;
    public final int statusImage;

    public CardStatus(int backgroundColor, int statusImage) {
        this.backgroundColor = backgroundColor;
        this.statusImage = statusImage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardStatus)) {
            return false;
        }
        CardStatus cardStatus = (CardStatus) obj;
        if (this.backgroundColor != cardStatus.backgroundColor) {
            return false;
        }
        return this.statusImage == cardStatus.statusImage;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so backgroundColor 2 and statusImage 5 hash to
        // 2 * 31 + 5 = 67, while swapping them gives 5 * 31 + 2 = 157, so field order matters.
        int hash = Integer.hashCode(this.backgroundColor);
        return Integer.hashCode(this.statusImage) + (hash * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CardStatus(backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", statusImage=");
        return ToStringHelper.appendClose(sb, this.statusImage, ')');
    }
}
