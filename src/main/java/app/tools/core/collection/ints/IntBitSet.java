package app.tools.core.collection.ints;

import java.util.BitSet;

/** A growable set of non-negative ints (get, set). */
public class IntBitSet extends BitSet {
}
