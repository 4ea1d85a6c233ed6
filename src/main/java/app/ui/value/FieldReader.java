/*
 * Holds a large set of nullable settings and exposes them read-only. ValueStore is filled by
 * writing its public fields or calling setSettings, and build() runs normalize before wrapping it.
 * ValueBuilder is a nested group of options whose setters raise a dirty flag, and normalize
 * discards the group when that flag was never raised. FieldReader keeps a reference to the same
 * ValueStore rather than a copy, so writes to the store after build() show through its getters.
 */
package app.ui.value;

public class FieldReader {
    /**
     * The store passed in is kept as is, so the reader and whoever built the store share one
     * object.
     */
    public ValueStore store;

    public FieldReader(ValueStore store) {
        this.store = store;
    }

    /**
     * Mutable source of every value; most fields are boxed, so null means unset, and only enabledF
     * is a primitive.
     */
    public static class ValueStore {
        public String textD;
        public Float scaleK;
        public Float scaleL;
        public Float scaleF;
        public Integer countC;
        public Float scaleI;
        public Integer countA;
        public Boolean enabledD;
        public Boolean enabledG;
        public String textE;
        public Boolean enabledC;
        public String textC;
        /**
         * Primitive, so it defaults to false and can never be null, unlike the other flags.
         */
        public boolean enabledF;
        public Boolean enabledE;
        public Float scaleG;
        public Boolean enabledH;
        public String textB;
        public Float scaleD;
        public Float scaleE;
        public Boolean enabledA;
        public Float scaleB;
        public Boolean enabledB;
        public Float scaleC;
        public Integer countB;
        public String textA;
        public Float scaleA;
        /**
         * Nested option group; normalize keeps it only if a ValueBuilder setter was called on it.
         */
        public ValueBuilder settings;
        public Float scaleH;
        public String textF;
        public Float scaleJ;

        /**
         * These static accessors take the store as an argument and read its field directly; a null
         * store throws NullPointerException.
         */
        public static String getTextD(ValueStore store) {
            return store.textD;
        }

        public static Boolean getEnabledH(ValueStore store) {
            return store.enabledH;
        }

        public static Boolean getEnabledG(ValueStore store) {
            return store.enabledG;
        }

        public static Float getScaleH(ValueStore store) {
            return store.scaleH;
        }

        public static Float getScaleD(ValueStore store) {
            return store.scaleD;
        }

        public static Boolean getEnabledC(ValueStore store) {
            return store.enabledC;
        }

        public static Integer getCountC(ValueStore store) {
            return store.countC;
        }

        public static Float getScaleI(ValueStore store) {
            return store.scaleI;
        }

        public static Float getScaleA(ValueStore store) {
            return store.scaleA;
        }

        public static ValueBuilder getSettings(ValueStore store) {
            return store.settings;
        }

        public static String getTextA(ValueStore store) {
            return store.textA;
        }

        public static Boolean getEnabledA(ValueStore store) {
            return store.enabledA;
        }

        public static String getTextE(ValueStore store) {
            return store.textE;
        }

        public static Integer getCountA(ValueStore store) {
            return store.countA;
        }

        public static Float getScaleF(ValueStore store) {
            return store.scaleF;
        }

        public static String getTextB(ValueStore store) {
            return store.textB;
        }

        public static Boolean getEnabledE(ValueStore store) {
            return store.enabledE;
        }

        public static String getTextC(ValueStore store) {
            return store.textC;
        }

        public static Integer getCountB(ValueStore store) {
            return store.countB;
        }

        public static Float getScaleL(ValueStore store) {
            return store.scaleL;
        }

        public static Boolean getEnabledB(ValueStore store) {
            return store.enabledB;
        }

        public static Float getScaleK(ValueStore store) {
            return store.scaleK;
        }

        public static Float getScaleG(ValueStore store) {
            return store.scaleG;
        }

        public static Float getScaleB(ValueStore store) {
            return store.scaleB;
        }

        public static boolean isEnabledF(ValueStore store) {
            return store.enabledF;
        }

        public static Float getScaleC(ValueStore store) {
            return store.scaleC;
        }

        public static Float getScaleJ(ValueStore store) {
            return store.scaleJ;
        }

        public static Boolean getEnabledD(ValueStore store) {
            return store.enabledD;
        }

        public static String getTextF(ValueStore store) {
            return store.textF;
        }

        public static Float getScaleE(ValueStore store) {
            return store.scaleE;
        }

        // Clears values that are out of range or belong to disabled settings.
        public final void normalize() {
            // Non-positive scales count as unset: scaleK of 0f or -1f becomes null, while 1.5f is
            // kept. scaleD gets the same rule below.
            if (this.scaleK != null && this.scaleK <= 0f) {
                this.scaleK = null;
            }
            if (this.scaleD != null && this.scaleD <= 0f) {
                this.scaleD = null;
            }
            // Writing a ValueBuilder's fields directly does not set dirty, so a group changed only
            // that way, for example with enabledA = true, is dropped here.
            if (this.settings != null && !ValueBuilder.isDirty(this.settings)) {
                this.settings = null;
            }
            if (this.settings != null) {
                // The null check comes before the negation so that unboxing a null Boolean cannot
                // throw; a null flag is treated as false, and countA and scaleE are cleared.
                if (this.settings.getEnabledB() == null || !this.settings.getEnabledB()) {
                    this.settings.setCountA(null);
                    this.settings.setScaleE(null);
                }
                // Same rule for enabledA: unless it is TRUE, countC, scaleB and scaleC are
                // cleared. These setters raise dirty, but the dirty check has already run.
                if (this.settings.getEnabledA() == null || !this.settings.getEnabledA()) {
                    this.settings.setCountC(null);
                    this.settings.setScaleB(null);
                    this.settings.setScaleC(null);
                }
                // A non-positive scaleD inside the group is cleared, matching the top-level scaleD
                // rule.
                if (this.settings.getScaleD() != null && this.settings.getScaleD() <= 0f) {
                    this.settings.setScaleD(null);
                }
            }
            // Only 0, 1 and 2 are kept: countA of 3 or -1 becomes null, while 2 stays.
            if (this.countA != null && (this.countA < 0 || this.countA > 2)) {
                this.countA = null;
            }
        }

        /**
         * Returns this so the call can be chained into build().
         */
        public ValueStore setSettings(ValueBuilder settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Normalizes in place before wrapping, so the store's own fields are changed too, not just
         * the reader's view.
         */
        public FieldReader build() {
            normalize();
            return new FieldReader(this);
        }
    }

    public String getTextA() {
        return this.store.textA;
    }

    public Integer getCountA() {
        return this.store.countA;
    }

    public Float getScaleA() {
        return this.store.scaleA;
    }

    public String getTextB() {
        return this.store.textB;
    }

    public Integer getCountB() {
        return this.store.countB;
    }

    public Float getScaleB() {
        return this.store.scaleB;
    }

    public String getTextC() {
        return this.store.textC;
    }

    public Integer getCountC() {
        return this.store.countC;
    }

    public Float getScaleC() {
        return this.store.scaleC;
    }

    public String getTextD() {
        return this.store.textD;
    }

    public Float getScaleD() {
        return this.store.scaleD;
    }

    public Float getScaleE() {
        return this.store.scaleE;
    }

    /**
     * Boxes the primitive enabledF, so unlike the other getters this one never returns null.
     */
    public Boolean isEnabledF() {
        return this.store.enabledF;
    }

    public String getTextE() {
        return this.store.textE;
    }

    public Float getScaleF() {
        return this.store.scaleF;
    }

    public Boolean getEnabledG() {
        return this.store.enabledG;
    }

    public String getTextF() {
        return this.store.textF;
    }

    public Float getScaleG() {
        return this.store.scaleG;
    }

    public Boolean getEnabledH() {
        return this.store.enabledH;
    }

    public Float getScaleH() {
        return this.store.scaleH;
    }

    public Float getScaleI() {
        return this.store.scaleI;
    }

    public Float getScaleJ() {
        return this.store.scaleJ;
    }

    public Float getScaleK() {
        return this.store.scaleK;
    }

    public Float getScaleL() {
        return this.store.scaleL;
    }

    public Boolean getEnabledA() {
        return this.store.enabledA;
    }

    public Boolean getEnabledB() {
        return this.store.enabledB;
    }

    public Boolean getEnabledC() {
        return this.store.enabledC;
    }

    public Boolean getEnabledD() {
        return this.store.enabledD;
    }

    public Boolean getEnabledE() {
        return this.store.enabledE;
    }

    /**
     * Returns the group left after normalize, which is null if it was never set or never marked
     * dirty.
     */
    public ValueBuilder getSettings() {
        return this.store.settings;
    }

    /**
     * Option group with its own fields; setters mark it dirty, while enabledA, enabledB and scaleA
     * have no setter and are only written as fields.
     */
    public static class ValueBuilder {
        public Float scaleD;
        public Float scaleE;
        public Float scaleC;
        public Integer countB;
        public Boolean enabledB;
        public Float scaleB;
        public Boolean enabledA;
        public Float scaleA;
        public Integer countC;
        /**
         * Starts false and becomes true on the first setter call; nothing here resets it.
         */
        public boolean dirty = false;
        public Integer countA;

        public Float getScaleD() {
            return this.scaleD;
        }

        public Float getScaleE() {
            return this.scaleE;
        }

        public Integer getCountB() {
            return this.countB;
        }

        public Boolean getEnabledB() {
            return this.enabledB;
        }

        public Float getScaleB() {
            return this.scaleB;
        }

        public Boolean getEnabledA() {
            return this.enabledA;
        }

        public Integer getCountC() {
            return this.countC;
        }

        public Integer getCountA() {
            return this.countA;
        }

        public Float getScaleC() {
            return this.scaleC;
        }

        public Float getScaleA() {
            return this.scaleA;
        }

        /**
         * Static read of the flag; normalize checks settings for null before calling it.
         */
        public static boolean isDirty(ValueBuilder settings) {
            return settings.dirty;
        }

        /**
         * Each setter sets dirty even when the value is null, so clearing a field still marks the
         * group as changed and keeps it through normalize.
         */
        public ValueBuilder setScaleD(Float scaleD) {
            this.dirty = true;
            this.scaleD = scaleD;
            return this;
        }

        public ValueBuilder setScaleE(Float scaleE) {
            this.dirty = true;
            this.scaleE = scaleE;
            return this;
        }

        public ValueBuilder setCountB(Integer countB) {
            this.dirty = true;
            this.countB = countB;
            return this;
        }

        public ValueBuilder setScaleB(Float scaleB) {
            this.dirty = true;
            this.scaleB = scaleB;
            return this;
        }

        public ValueBuilder setCountC(Integer countC) {
            this.dirty = true;
            this.countC = countC;
            return this;
        }

        public ValueBuilder setScaleC(Float scaleC) {
            this.dirty = true;
            this.scaleC = scaleC;
            return this;
        }

        public ValueBuilder setCountA(Integer countA) {
            this.dirty = true;
            this.countA = countA;
            return this;
        }
    }
}
