/*
 * Renders the current resources Configuration as name=value lines by reflection and stores the
 * text in the report. buildConstantGroups sorts Configuration's public static final constants by
 * name prefix into nine value-to-name tables. resolveFieldValue uses these tables to show an int
 * field as a constant name, a '+'-joined flag list or a plain number. dumpConfiguration walks
 * every public instance field, and collect stores the text only when it is non-null.
 */
package app.crash.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import app.strings.StringDecoder;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 采集系统 Configuration 信息, 便于分析问题
 */
public class ConfigurationDumper extends CrashStrategy{
    /**
     * Used at collect time to read the resources' current Configuration.
     */
    public Context context;

    static {
        // Runs the decoder once when the class loads; the result is discarded.
        StringDecoder.decode("");
    }

    public ConfigurationDumper(Context context) {
        this.context = context;
    }


    /**
     * Rebuilt on every dump; each static final constant is tested against nine prefixes in order,
     * the first match wins, and constants matching none are dropped.
     */
    public static Map<String, SparseArray<String>> buildConstantGroups() {
        Map<String, SparseArray<String>> constantGroupItemsMap = new HashMap<String, SparseArray<String>>();
        SparseArray<String> firstGroup = new SparseArray<String>();

        SparseArray<String> secondGroup = new SparseArray<String>();

        SparseArray<String> thirdGroup = new SparseArray<String>();

        SparseArray<String> fourthGroup = new SparseArray<String>();

        SparseArray<String> fifthGroup = new SparseArray<String>();

        SparseArray<String> sixthGroup = new SparseArray<String>();

        SparseArray<String> seventhGroup = new SparseArray<String>();

        SparseArray<String> eighthGroup = new SparseArray<String>();

        SparseArray<String> ninthGroup = new SparseArray<String>();
        for (Field f : Configuration.class.getFields()) {
            int modifiers = f.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
                String name = f.getName();
                try {
                    if (name.startsWith(StringDecoder.decode(""))) {
                        // Within a group a later constant with the same int value replaces the
                        // earlier name, and the order of getFields is not specified.
                        firstGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        secondGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        thirdGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        fourthGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        fifthGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        sixthGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        seventhGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        eighthGroup.put(f.getInt(null), name);
                    } else if (name.startsWith(StringDecoder.decode(""))) {
                        ninthGroup.put(f.getInt(null), name);
                    }
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }
        // The generic lookup in resolveFieldValue only finds a group whose key equals an
        // uppercased field name followed by "_".
        constantGroupItemsMap.put(StringDecoder.decode(""), firstGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), secondGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), thirdGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), fourthGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), fifthGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), sixthGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), seventhGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), eighthGroup);
        constantGroupItemsMap.put(StringDecoder.decode(""), ninthGroup);
        return constantGroupItemsMap;
    }

    public static Object resolveFieldValue(Map<String, SparseArray<String>> constantGroups, Configuration config, Field field) throws IllegalAccessException {
        String fieldName = field.getName();
        // These two fields bypass the groups and are always printed as raw ints.
        if (fieldName.equals(StringDecoder.decode("")) || fieldName.equals(StringDecoder.decode(""))) {
            return field.getInt(config);
        }
        // These two fields are bit sets, rendered by describeFlags against fixed groups rather
        // than by a single value lookup.
        if (fieldName.equals(StringDecoder.decode(""))) {
            return describeFlags(constantGroups.get(StringDecoder.decode("")), field.getInt(config));
        }
        if (fieldName.equals(StringDecoder.decode(""))) {
            return describeFlags(constantGroups.get(StringDecoder.decode("")), field.getInt(config));
        }
        // A field named orientation is looked up under ORIENTATION_; no such group means the raw
        // int is returned.
        SparseArray<String> groupItems = constantGroups.get(fieldName.toUpperCase() + "_");
        if (groupItems == null) {
            return field.getInt(config);
        }
        // A value with no constant of that number also falls back to the raw int, so one dump can
        // mix names and numbers.
        String itemsKeys = groupItems.get(field.getInt(config));
        if (itemsKeys == null) {
            return field.getInt(config);
        }
        return itemsKeys;
    }

    /**
     * Walks the table in ascending key order, as SparseArray keeps keys sorted, and returns an
     * empty string when no mask overlaps flagSet.
     */
    public static String describeFlags(SparseArray<String> flagNames, int flagSet) {
        StringBuilder result = new StringBuilder();
        for (int index = 0; index < flagNames.size(); index++) {
            int flagInFamily = flagNames.keyAt(index);
            // 对名字满足后缀条件的常量, 取其与 flagSet 的交集并输出对应的名字, 多个以 '+' 连接
            if (flagNames.get(flagInFamily).endsWith(StringDecoder.decode(""))) {
                // For mask 0x30 and flagSet 0x12 this gives 0x10, and the name stored under 0x10
                // is appended; with no constant of that value, get returns null and "null" is
                // appended.
                int flagValue = flagInFamily & flagSet;
                // A result that is zero, or negative because the sign bit is set, adds nothing.
                if (flagValue > 0) {
                    if (result.length() > 0) {
                        result.append('+');
                    }
                    result.append(flagNames.get(flagValue));
                }
            }
        }
        return result.toString();
    }

    /**
     * getFields also returns inherited public fields; per-field reflection errors skip that field,
     * while any other RuntimeException makes the whole dump null.
     */
    public final String dumpConfiguration(Context context) {
        try {
            Configuration config = context.getResources().getConfiguration();
            StringBuffer buffer = new StringBuffer();
            Map<String, SparseArray<String>> constantGroups = ConfigurationDumper.buildConstantGroups();
            Class<?> configClass = config.getClass();
            for (Field field : configClass.getFields()) {
                try {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers)) {
                        String name = field.getName();
                        Object value;
                        // Int fields are always written, even when zero; fields of other types are
                        // written only when non-null, using their toString.
                        if (field.getType().equals(Integer.TYPE)) {
                            buffer.append(name).append('=');
                            value = ConfigurationDumper.resolveFieldValue(constantGroups, config, field);
                        } else {
                            if (field.get(config) == null) {
                                continue;
                            }
                            buffer.append(name).append('=');
                            value = field.get(config);
                        }
                        buffer.append(value).append('\n');
                    }
                } catch (IllegalArgumentException e) {
                    // Ignore
                } catch (IllegalAccessException e) {
                    // Ignore
                }
            }
            // An empty buffer becomes null so collect stores nothing.
            return buffer.length() > 0 ? buffer.toString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void collect(CrashReport2 reporter, Thread thread, Throwable error) {
        String configuration = dumpConfiguration(context);
        if (configuration != null) {
            reporter.getMemoryStore().putFile(StringDecoder.decode(""), configuration);
        }
    }
}
