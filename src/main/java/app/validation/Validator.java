/*
 * Decides whether a StringListSource's names pass, returning true to accept.
 */
package app.validation;

public interface Validator {
    boolean accept(StringListSource source);
}
