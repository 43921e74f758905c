/*
 * A Parcelable base whose subclasses must report their source as a CardType.
 */
package app.model2;

import android.os.Parcelable;
import loyalty.card.CardType;

public abstract class PaymentSource implements Parcelable {

    public abstract CardType getSource();
}
