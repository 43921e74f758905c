/*
 * Reacts to the start and end of an animation on behalf of an ExpandableAdapter, and the
 * constructor used fixes which of two behaviours runs. The one-argument form, on end, tears down
 * the adapter's SpotlightView, detaches it from its container, reports END and sets activeStep to
 * -1. The two-argument form reports START when the animation starts and calls setStep(0) when it
 * ends. Cancel and repeat callbacks do nothing in either form.
 */
package app.tutorial;

import android.animation.Animator;

import app.events2.EventHandler;
import ui.spotlight.SpotlightView;

// Mode 0 removes the spotlight when the animation ends; mode 1 resets to step 0.
public final class AnimationEndListener implements Animator.AnimatorListener {
    /**
     * Set only by the constructors: 0 from the one-argument form and 1 from the two-argument form.
     * Any nonzero value takes the default branches.
     */
    public final int mode;
    public final ExpandableAdapter host;

    public AnimationEndListener(ExpandableAdapter host) {
        this.mode = 0;
        this.host = host;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        ExpandableAdapter expandableAdapter = this.host;
        int i = this.mode;
        switch (i) {
            case 0:
                SpotlightView spotlightView = expandableAdapter.view;
                // The animator is cancelled before its reference is cleared, because after the
                // nulling it could no longer be reached here.
                SpotlightView.cancelAnimator(spotlightView.animator);
                spotlightView.animator = null;
                spotlightView.step = null;
                spotlightView.shapeView = null;
                spotlightView.removeAllViews();
                // The view has already been emptied by removeAllViews when it leaves the
                // container.
                expandableAdapter.container.removeView(expandableAdapter.view);
                EventHandler eventHandler = expandableAdapter.eventHandler;
                // A null handler is allowed: teardown still completes and only the END report is
                // skipped.
                if (eventHandler != null) {
                    eventHandler.handle(TutorialAnimationState.END);
                }
                expandableAdapter.activeStep = -1;
                return;
            default:
                expandableAdapter.setStep(0);
                return;
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        ExpandableAdapter expandableAdapter = this.host;
        // Mode 0 does nothing at start; only the two-argument form reports START.
        switch (this.mode) {
            case 0:
                return;
            default:
                EventHandler eventHandler = expandableAdapter.eventHandler;
                if (eventHandler != null) {
                    eventHandler.handle(TutorialAnimationState.START);
                    return;
                }
                return;
        }
    }

    /**
     * Calling this overload gives the behaviour that reports START and then calls setStep(0).
     */
    public AnimationEndListener(ExpandableAdapter expandableAdapter, int i) {
        this.mode = 1;
        this.host = expandableAdapter;
    }
}
