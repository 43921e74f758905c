/*
 * Finishes a manual user action and hands its tracked action to the dispatcher at most once; the
 * event itself contributes an empty beacon.
 */
package agent.useraction;

import agent.core.ProfileScreenState;
import agent.core.ProductTagsUiModel;
import agent.core.ReduceProfileResult;
import agent.dispatch.ActionDispatcher;
import agent.model.TrackedAction;
import agent.tracking.ActionTracker;

public final class ActionEvent extends ProfileScreenState {
    public TrackedAction actionState;
    public ActionTracker sessionState;

    /**
     * The wrapped info must be a ProductTagsUiModel, or the casts throw; its parent id, session
     * and level seed the base event.
     */
    public ActionEvent(String jsonData, NodeInfoCompat info) {
        super(jsonData, ReduceProfileResult.ACTION_MANUAL, ((ProductTagsUiModel) info.info).parentId, ((ProductTagsUiModel) info.info).session, ((ProductTagsUiModel) info.info).level);
    }

    @Override
    public final StringBuilder buildBeacon() {
        return new StringBuilder();
    }

    @Override
    public final void finish(boolean canceled) {
        // Runs only while finished is false; the base is always told false, whatever canceled
        // holds.
        if (!this.finished) {
            super.finish(false);
            ActionTracker session = this.sessionState;
            TrackedAction action = this.actionState;
            session.getClass();
            // the action is reported only once
            if (action.closed.compareAndSet(false, true)) {
                // The end time comes from the tracker's clock just before dispatch.
                action.endTime = session.clock.now();
                session.dispatcher.getClass();
                ActionDispatcher.dispatch(action);
            }
        }
    }
}
