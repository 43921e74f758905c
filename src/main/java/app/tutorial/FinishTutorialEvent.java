/*
 * Tutorial event that carries the current step and the total step count. Two instances are equal
 * only when both ints match, and toString labels the first field currentStepOfTutorial.
 */
package app.tutorial;


public final class FinishTutorialEvent extends TutorialEvent {
    public final int currentStep;
    public final int maxCountSteps;

    public FinishTutorialEvent(int currentStep, int maxCountSteps) {
        this.currentStep = currentStep;
        this.maxCountSteps = maxCountSteps;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinishTutorialEvent)) {
            return false;
        }
        FinishTutorialEvent finishTutorialEvent = (FinishTutorialEvent) obj;
        if (this.currentStep != finishTutorialEvent.currentStep) {
            return false;
        }
        return this.maxCountSteps == finishTutorialEvent.maxCountSteps;
    }

    public final int hashCode() {
        // The hash is currentStep*31 + maxCountSteps, since Integer.hashCode returns the value
        // itself. For example, step 2 of 5 gives 2*31 + 5 = 67.
        return Integer.hashCode(this.maxCountSteps) + (Integer.hashCode(this.currentStep) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FinishTutorial(currentStepOfTutorial=");
        sb.append(this.currentStep);
        sb.append(", maxCountSteps=");
        return sb.append(this.maxCountSteps).append(")").toString();
    }
}
