/*
 * Holds index constants 0 through 16, each named after and equal to its own value, and the
 * seventeen-entry attrIds array they index into. An index constant picks the attribute id at that
 * position, so ATTR_INDEX_5 selects attrIds[5]. All fields are assigned once in the static
 * initializer.
 */
package app.animation.model;

/**
 * Styleable attribute ids and the indices into them.
 */
public final class AttrIds {
  public static final int ATTR_INDEX_6;
  public static final int ATTR_INDEX_4;
  public static final int ATTR_INDEX_2;
  public static final int ATTR_INDEX_8;
  public static final int ATTR_INDEX_0;
  public static final int ATTR_INDEX_14;
  public static final int ATTR_INDEX_10;
  public static final int ATTR_INDEX_7;
  public static final int ATTR_INDEX_9;
  public static final int ATTR_INDEX_3;
  public static final int ATTR_INDEX_15;
  public static final int ATTR_INDEX_11;
  public static final int ATTR_INDEX_12;
  public static final int ATTR_INDEX_13;
  public static final int ATTR_INDEX_16;
  public static final int ATTR_INDEX_1;
  public static final int ATTR_INDEX_5;
  /**
   * Seventeen ids, each one greater than the entry before it, so the array length equals the
   * highest index constant plus one.
   */
  public static final int[] attrIds;

  static {
    ATTR_INDEX_6 = 6;
    ATTR_INDEX_4 = 4;
    ATTR_INDEX_2 = 2;
    ATTR_INDEX_8 = 8;
    ATTR_INDEX_0 = 0;
    ATTR_INDEX_14 = 14;
    ATTR_INDEX_10 = 10;
    ATTR_INDEX_7 = 7;
    ATTR_INDEX_9 = 9;
    ATTR_INDEX_3 = 3;
    ATTR_INDEX_15 = 15;
    ATTR_INDEX_11 = 11;
    ATTR_INDEX_12 = 12;
    ATTR_INDEX_13 = 13;
    ATTR_INDEX_16 = 16;
    ATTR_INDEX_1 = 1;
    ATTR_INDEX_5 = 5;
    attrIds = new int[]{2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
        2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
        2130969334};
  }
}
