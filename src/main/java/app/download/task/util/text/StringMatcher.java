package app.download.task.util.text;

public class StringMatcher {

    // whether the whole value matches the regular expression
    public static boolean matches(String value, String regex) {
        return value != null && regex != null && value.matches(regex);
    }
}
