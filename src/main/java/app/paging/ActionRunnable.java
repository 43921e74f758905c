/*
 * Runs one of four fixed actions, chosen by the integer given at construction: three of them log a
 * debug message through Logger2, and one sends a success event through AnalyticsManager.
 */
package app.paging;

import app.error3.Logger2;
import analytics.AnalyticsManager;
import app.entercode2.EnterCodeDelegate;
import actions.Action2;
import results.EventResult;

public final class ActionRunnable implements Action2 {

    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and every other value, negatives
     * included, takes the default branch.
     */
    public final int actionId;

    public ActionRunnable(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                Logger2 logger = Logger2.INSTANCE;
                // Assigns a static field, so the tag stays set after run returns.
                Logger2.overrideTag = "PAGING";
                Logger2.debug("actions terminated");
                break;
            }
            case 1: {
                AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
                AnalyticsManager.sendEvent(new EnterCodeDelegate(EventResult.SUCCESS));
                break;
            }
            case 2: {
                Logger2 logger = Logger2.INSTANCE;
                Logger2.debug("Token successfully saved");
                break;
            }
            default: {
                Logger2 logger = Logger2.INSTANCE;
                Logger2.debug("Push event successfully send");
                break;
            }
        }
    }
}
