/*
 * Tutorial event that holds one step index. Two instances are equal when their indices match, and
 * the hash is the index itself, so index 3 hashes to 3.
 */
package app.tutorial;


public final class StepFinishedEvent extends TutorialEvent {
    public final int stepIndex;

    public StepFinishedEvent(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepFinishedEvent)) {
            return false;
        }
        return this.stepIndex == ((StepFinishedEvent) obj).stepIndex;
    }

    public final int hashCode() {
        return Integer.hashCode(this.stepIndex);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StepFinished(stepIndex=");
        return sb.append(this.stepIndex).append(")").toString();
    }
}
