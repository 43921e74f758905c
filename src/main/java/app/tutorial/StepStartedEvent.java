/*
 * Tutorial event that holds one step index. Two instances are equal when their indices match, and
 * the hash is the index itself, so index 3 hashes to 3.
 */
package app.tutorial;


public final class StepStartedEvent extends TutorialEvent {
    public final int stepIndex;

    public StepStartedEvent(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepStartedEvent)) {
            return false;
        }
        return this.stepIndex == ((StepStartedEvent) obj).stepIndex;
    }

    public final int hashCode() {
        return Integer.hashCode(this.stepIndex);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StepStarted(stepIndex=");
        return sb.append(this.stepIndex).append(")").toString();
    }
}
