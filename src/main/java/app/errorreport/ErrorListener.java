package app.errorreport;

public interface ErrorListener {

    void report(Throwable throwable);

    void report(String str, ErrorSource source);
}
