/*
 * Supplies a list of name strings for a Validator to check.
 */
package app.validation;

import java.util.List;

public interface StringListSource {
    List<String> getNames();
}
