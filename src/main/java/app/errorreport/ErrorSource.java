package app.errorreport;

public enum ErrorSource {
    UNKNOWN(""),
    APP("app"),
    DEVELOPER("developer");
    
    public final String label;

    ErrorSource(String label) {
        this.label = label;
    }
}
