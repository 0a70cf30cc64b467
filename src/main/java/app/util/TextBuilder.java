/*
 * Static helpers that start a StringBuilder from a text or join texts into one String; every
 * start-style method hands off to of, while concat and build hand off to appendAll on a fresh
 * builder.
 */
package app.util;

/**
 * The one StringBuilder helper: the code starts log and message texts with any of these names.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder of(String text) {
        // String.valueOf turns a null text into the four letters "null", so of(null) gives a
        // builder holding "null" instead of throwing.
        return new StringBuilder(String.valueOf(text));
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder newBuilder(String text) {
        return of(text);
    }

    public static StringBuilder builderOf(String text) {
        return of(text);
    }

    public static StringBuilder startBuilder(String text) {
        return of(text);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }

    public static String concat(String... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String build(String first, String second) {
        return concat(first, second);
    }
}
