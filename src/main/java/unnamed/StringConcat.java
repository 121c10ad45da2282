/*
 * appendAndBuild adds the value and suffix to the caller's builder in place and returns its whole
 * text; wrap returns prefix, value and suffix joined.
 */
package unnamed;

public final class StringConcat {
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
