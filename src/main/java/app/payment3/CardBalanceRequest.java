/*
 * Stateless AppUtils subtype shared through a single INSTANCE constant.
 */
package app.payment3;

import app.util3.AppUtils;

public final class CardBalanceRequest extends AppUtils {
    public static final CardBalanceRequest INSTANCE = new CardBalanceRequest();
}
