/*
 * Two stateless static helpers that concatenate their arguments into display strings.
 */
package util;

/**
 * Small string helpers for the game's screens.
 */
public final class TextHelper {
    // Puts the blinking cursor in front of a menu item.
    public static String prepend(char prefix, String text) {
        // A char plus a String concatenates rather than adding numbers, so '>' and "Play" give
        // ">Play".
        return prefix + text;
    }

    // Encloses a number in the given brackets, e.g. 3 gives "[3]".
    public static String enclose(int value, String open, String close) {
        return open + value + close;
    }
}
