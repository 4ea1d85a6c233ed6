/*
 * Groups two arrays of pairs and two arrays of triples, stored exactly as given. The getAll
 * methods build a fresh array on every call, with the first array's elements followed by the
 * second's, so callers may change the result without affecting the table. None of the four arrays
 * may be null, because the getAll methods read their length.
 */
package app.classfile.pool;

public final class PairTable {
    public final Pair2[] pairsFirst;

    public final Pair2[] pairsSecond;

    public final Triple[] triplesFirst;

    public final Triple[] triplesSecond;

    public PairTable(
            Pair2[] pairsFirst, Pair2[] pairsSecond, Triple[] triplesFirst, Triple[] triplesSecond) {
        this.pairsFirst = pairsFirst;
        this.pairsSecond = pairsSecond;
        this.triplesFirst = triplesFirst;
        this.triplesSecond = triplesSecond;
    }

    public Triple[] getTriplesSecond() {
        return triplesSecond;
    }

    public Pair2[] getPairsSecond() {
        return pairsSecond;
    }

    public Triple[] getAllTriples() {
        // For triplesFirst of length 2 and triplesSecond of length 3, the result has length 5,
        // with the first array at positions 0–1 and the second at 2–4.
        Triple[] all = new Triple[triplesFirst.length + triplesSecond.length];
        System.arraycopy(triplesFirst, 0, all, 0, triplesFirst.length);
        System.arraycopy(triplesSecond, 0, all, triplesFirst.length, triplesSecond.length);
        return all;
    }

    public Pair2[] getAllPairs() {
        // Same concatenation as getAllTriples: pairsFirst first, then pairsSecond starting at
        // index pairsFirst.length.
        Pair2[] all = new Pair2[pairsFirst.length + pairsSecond.length];
        System.arraycopy(pairsFirst, 0, all, 0, pairsFirst.length);
        System.arraycopy(pairsSecond, 0, all, pairsFirst.length, pairsSecond.length);
        return all;
    }

    public Pair2[] getPairsFirst() {
        return pairsFirst;
    }

    public Triple[] getTriplesFirst() {
        return triplesFirst;
    }

    /**
     * Immutable int pair that does not override equals, so two pairs with the same values are
     * still different keys.
     */
    public static class Pair2 {
        public final int first;
        public final int second;

        public Pair2(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    /**
     * Immutable int triple that, like Pair2, keeps Object's identity equality.
     */
    public static class Triple {
        public final int first;
        public final int second;

        public final int third;

        public Triple(int first, int second, int third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public int getThird() {
            return third;
        }

        public int getSecond() {
            return second;
        }

        public int getFirst() {
            return first;
        }
    }
}
