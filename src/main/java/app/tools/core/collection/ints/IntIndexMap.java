package app.tools.core.collection.ints;

import android.util.SparseIntArray;

/** An int-to-int map (indexOfKey, valueAt, put). */
public class IntIndexMap extends SparseIntArray {
}
