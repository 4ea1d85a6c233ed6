package ads;

/**
 * The form an ad key is looked up under in ads_ids.prop: without surrounding blanks.
 */
public final class AdKeyNormalizer {
    /** With blankAsNull a key that is blank gives null, which AdManager.parseKey reads as no key. */
    public static String normalize(String key, boolean blankAsNull) {
        String normalized = key == null ? "" : key.trim();
        return blankAsNull && normalized.length() == 0 ? null : normalized;
    }
}
