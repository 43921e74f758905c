/*
 * Event carrying one flag, isAdult; equality, hash and text all derive from that flag alone, so
 * two responses with the same flag are interchangeable as keys.
 */
package app.events5;

public final class SaveUserAgeResponse extends AppEvent {
    public final boolean isAdult;

    public SaveUserAgeResponse(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof SaveUserAgeResponse) && this.isAdult == ((SaveUserAgeResponse) obj).isAdult : true;
    }

    public int hashCode() {
        // true hashes to 1 and false to 0.
        int value = this.isAdult ? 1 : 0;
        if (value != 0) {
            return 1;
        }
        return value;
    }

    public String toString() {
        return new StringBuilder("SaveUserAgeResponse(isAdult=").append(this.isAdult).append(")").toString();
    }
}
