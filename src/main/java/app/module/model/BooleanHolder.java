/*
 * Immutable wrapper for one boolean; equality, hashing and text all come from that single value.
 */
package app.module.model;

import app.strings.StringDecoder;

public final class BooleanHolder {

    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BooleanHolder)) {
            return false;
        }
        BooleanHolder it = (BooleanHolder) other;
        return this.value == it.value;
    }

    @Override
    public int hashCode() {
        // Yields 1 for true and 0 for false, so equal holders always hash alike.
        boolean current = this.value;
        if (current) {
            return 1;
        }
        return current ? 1 : 0;
    }

    @Override
    public String toString() {
        // Appends the value and a closing parenthesis to a decoded prefix.
        return StringDecoder.decode("") + this.value + ")";
    }
}
