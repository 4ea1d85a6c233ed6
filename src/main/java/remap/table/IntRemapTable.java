/*
 * Resolves integer ids through fourteen independent channels, each pairing one IntIndexMap of
 * explicit replacements with one IntBitSet of ids to suppress. A putX call records a replacement
 * in its channel's map, a markX call flags an id in its channel's bit set, and the overridden
 * lookupX reads both. Every lookup checks the map first, so a mapped id returns its stored value
 * even if it is also marked. Only an unmapped, non-negative, marked id yields -1, and any other id
 * comes back unchanged. Calls can come in any order, since each lookup reads the current state of
 * both structures.
 */
package remap.table;

import app.tools.core.collection.ints.IntBitSet;
import app.tools.core.collection.ints.IntIndexMap;

/**
 * <p>
 *     整数 id 的重映射表：已映射的 id 返回映射值，未映射的 id 原样返回，被标记的 id 返回 -1
 * </p>
 */
public class IntRemapTable extends IntRemapper {

    /**
     * Maps one through fourteen hold the explicit replacements; map N is read only by lookup N and
     * written only by put N.
     */
    public final IntIndexMap mapFirst = new IntIndexMap();
    public final IntIndexMap mapSecond = new IntIndexMap();
    public final IntIndexMap mapThird = new IntIndexMap();
    public final IntIndexMap mapFourth = new IntIndexMap();
    public final IntIndexMap mapFifth = new IntIndexMap();
    public final IntIndexMap mapSixth = new IntIndexMap();
    public final IntIndexMap mapSeventh = new IntIndexMap();
    public final IntIndexMap mapEighth = new IntIndexMap();
    public final IntIndexMap mapNinth = new IntIndexMap();
    public final IntIndexMap mapTenth = new IntIndexMap();
    public final IntIndexMap mapEleventh = new IntIndexMap();
    public final IntIndexMap mapTwelfth = new IntIndexMap();
    public final IntIndexMap mapThirteenth = new IntIndexMap();
    public final IntIndexMap mapFourteenth = new IntIndexMap();

    /**
     * Bit sets fifteen through twenty-eight hold suppressed ids; bit set N+14 serves lookup N, so
     * bitsFifteenth pairs with lookupFirst and bitsTwentyeighth with lookupFourteenth.
     */
    public final IntBitSet bitsFifteenth = new IntBitSet();
    public final IntBitSet bitsSixteenth = new IntBitSet();
    public final IntBitSet bitsSeventeenth = new IntBitSet();
    public final IntBitSet bitsEighteenth = new IntBitSet();
    public final IntBitSet bitsNineteenth = new IntBitSet();
    public final IntBitSet bitsTwentieth = new IntBitSet();
    public final IntBitSet bitsTwentyfirst = new IntBitSet();
    public final IntBitSet bitsTwentysecond = new IntBitSet();
    public final IntBitSet bitsTwentythird = new IntBitSet();
    public final IntBitSet bitsTwentyfourth = new IntBitSet();
    public final IntBitSet bitsTwentyfifth = new IntBitSet();
    public final IntBitSet bitsTwentysixth = new IntBitSet();
    public final IntBitSet bitsTwentyseventh = new IntBitSet();
    public final IntBitSet bitsTwentyeighth = new IntBitSet();

    /**
     * Example: after putFourth(5, 9) and markEighteenth(7), lookupFourth(5) gives 9,
     * lookupFourth(7) gives -1 and lookupFourth(8) gives 8.
     */
    @Override
    public int lookupFourth(int id) {
        int idx = mapFourth.indexOfKey(id);
        // A negative index means the key has no entry, so the mark check or the identity value
        // applies instead.
        if(idx < 0) {
            // The id >= 0 test short-circuits, so a negative id never reaches the bit set and is
            // returned as is; an unmapped -1 therefore also returns -1, the same result as a
            // marked id.
            return id >= 0 && this.bitsEighteenth.get(id) ? -1 : id;
        }
        return mapFourth.valueAt(idx);
    }

    /**
     * Writes only to mapFourth; an entry here wins over any mark for the same key in
     * bitsEighteenth.
     */
    public void putFourth(int k, int v) {
        mapFourth.put(k, v);
    }

    public void markTwentieth(int id) {
        // Negative ids are dropped without effect, matching the lookups, which never consult a bit
        // set for them.
        if(id < 0) return;
        this.bitsTwentieth.set(id, true);
    }


    /**
     * Feeds the suppression check in lookupFourth only.
     */
    public void markEighteenth(int id) {
        if(id < 0) return;
        this.bitsEighteenth.set(id, true);
    }


    public void markSixteenth(int id) {
        if(id < 0) return;
        this.bitsSixteenth.set(id, true);
    }

    /**
     * Same resolution order as lookupFourth, using mapFourteenth and bitsTwentyeighth.
     */
    @Override
    public int lookupFourteenth(int id) {
        int idx = mapFourteenth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentyeighth.get(id) ? -1 : id;
        }
        return mapFourteenth.valueAt(idx);
    }

    public void putFourteenth(int k, int v) {
        mapFourteenth.put(k, v);
    }

    /**
     * Resolves through mapTenth, falling back to the marks set by markTwentyfourth.
     */
    @Override
    public int lookupTenth(int id) {
        int idx = mapTenth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentyfourth.get(id) ? -1 : id;
        }
        return mapTenth.valueAt(idx);
    }

    public void putTenth(int k, int v) {
        mapTenth.put(k, v);
    }


    @Override
    public int lookupThird(int id) {
        int idx = mapThird.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsSeventeenth.get(id) ? -1 : id;
        }
        return mapThird.valueAt(idx);
    }

    public void putThird(int k, int v) {
        mapThird.put(k, v);
    }


    /**
     * Feeds the suppression check in lookupFifth only.
     */
    public void markNineteenth(int id) {
        if(id < 0) return;
        this.bitsNineteenth.set(id, true);
    }

    @Override
    public int lookupEighth(int id) {
        int idx = mapEighth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentysecond.get(id) ? -1 : id;
        }
        return mapEighth.valueAt(idx);
    }

    public void putEighth(int k, int v) {
        mapEighth.put(k, v);
    }

    public void markTwentysecond(int id) {
        if(id < 0) return;
        this.bitsTwentysecond.set(id, true);
    }


    /**
     * Example of precedence: markFifteenth(3) then putFirst(3, 12) makes lookupFirst(3) return 12,
     * because the map hit returns before the bit set is read.
     */
    @Override
    public int lookupFirst(int id) {
        int idx = mapFirst.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsFifteenth.get(id) ? -1 : id;
        }
        return mapFirst.valueAt(idx);
    }

    public void putFirst(int k, int v) {
        mapFirst.put(k, v);
    }


    public void markTwentyfifth(int id) {
        if(id < 0) return;
        this.bitsTwentyfifth.set(id, true);
    }

    public void markTwentyseventh(int id) {
        if(id < 0) return;
        this.bitsTwentyseventh.set(id, true);
    }

    @Override
    public int lookupFifth(int id) {
        int idx = mapFifth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsNineteenth.get(id) ? -1 : id;
        }
        return mapFifth.valueAt(idx);
    }

    public void putFifth(int k, int v) {
        mapFifth.put(k, v);
    }


    public void markSeventeenth(int id) {
        if(id < 0) return;
        this.bitsSeventeenth.set(id, true);
    }


    /**
     * Feeds the suppression check in lookupFourteenth only.
     */
    public void markTwentyeighth(int id) {
        if(id < 0) return;
        this.bitsTwentyeighth.set(id, true);
    }


    @Override
    public int lookupSeventh(int id) {
        int idx = mapSeventh.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentyfirst.get(id) ? -1 : id;
        }
        return mapSeventh.valueAt(idx);
    }

    public void putSeventh(int k, int v) {
        mapSeventh.put(k, v);
    }
    /**
     * Resolves through mapEleventh, falling back to the marks set by markTwentyfifth.
     */
    @Override
    public int lookupEleventh(int id) {
        int idx = mapEleventh.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentyfifth.get(id) ? -1 : id;
        }
        return mapEleventh.valueAt(idx);
    }

    public void putEleventh(int k, int v) {
        mapEleventh.put(k, v);
    }

    @Override
    public int lookupTwelfth(int id) {
        int idx = mapTwelfth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentysixth.get(id) ? -1 : id;
        }
        return mapTwelfth.valueAt(idx);
    }

    public void putTwelfth(int k, int v) {
        mapTwelfth.put(k, v);
    }


    public void markTwentysixth(int id) {
        if(id < 0) return;
        this.bitsTwentysixth.set(id, true);
    }

    /**
     * Feeds the suppression check in lookupNinth only.
     */
    public void markTwentythird(int id) {
        if(id < 0) return;
        this.bitsTwentythird.set(id, true);
    }


    @Override
    public int lookupSecond(int id) {
        int idx = mapSecond.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsSixteenth.get(id) ? -1 : id;
        }
        return mapSecond.valueAt(idx);
    }

    public void putSecond(int k, int v) {
        mapSecond.put(k, v);
    }

    public void markFifteenth(int id) {
        if(id < 0) return;
        this.bitsFifteenth.set(id, true);
    }


    /**
     * Resolves through mapSixth, falling back to the marks set by markTwentieth.
     */
    @Override
    public int lookupSixth(int id) {
        int idx = mapSixth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentieth.get(id) ? -1 : id;
        }
        return mapSixth.valueAt(idx);
    }

    public void putSixth(int k, int v) {
        mapSixth.put(k, v);
    }



    public void markTwentyfirst(int id) {
        if(id < 0) return;
        this.bitsTwentyfirst.set(id, true);
    }

    public void markTwentyfourth(int id) {
        if(id < 0) return;
        this.bitsTwentyfourth.set(id, true);
    }


    @Override
    public int lookupNinth(int id) {
        int idx = mapNinth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentythird.get(id) ? -1 : id;
        }
        return mapNinth.valueAt(idx);
    }

    public void putNinth(int k, int v) {
        mapNinth.put(k, v);
    }


    /**
     * Resolves through mapThirteenth, falling back to the marks set by markTwentyseventh; an
     * unmarked, unmapped id such as 40 returns 40.
     */
    @Override
    public int lookupThirteenth(int id) {
        int idx = mapThirteenth.indexOfKey(id);
        if(idx < 0) {
            return id >= 0 && this.bitsTwentyseventh.get(id) ? -1 : id;
        }
        return mapThirteenth.valueAt(idx);
    }

    /**
     * Writes only to mapThirteenth, so it affects lookupThirteenth and no other channel.
     */
    public void putThirteenth(int k, int v) {
        mapThirteenth.put(k, v);
    }

}
