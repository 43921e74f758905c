package app.text;

/** The tail of a value class's text form: its last field and the closing parenthesis. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndBuild(StringBuilder builder, boolean value) {
        builder.append(value);
        builder.append(')');
        return builder.toString();
    }
}
