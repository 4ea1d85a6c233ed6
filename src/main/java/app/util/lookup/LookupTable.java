/*
 * Static string-to-string map that is filled once, when the class is initialized, with decoded
 * keys and values. It comes with a fixed version number and an enabled flag. Nothing in this class
 * writes to the map or the flag after the static block.
 */
package app.util.lookup;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class LookupTable {

  /**
   * Because this is a HashMap, a later put with an equal key replaces the earlier value, so there
   * may be fewer entries than puts.
   */
  public static final Map<String, String> table = new HashMap<String, String>();
  /**
   * This starts as true and is public, so any code may switch it off; isEnabled only reports it.
   */
  public static boolean enabled = true;

  /**
   * Get the version of the table
   * @return int
   */
  public static int getVersion() {
    // Fixed at 2; editing the entries does not change this value.
    return 2;
  }

  /**
   * Get the table
   * @return the table
   */
  public static Map<String, String> getTable() {
    // Returns the shared map itself, not a copy, so any change one caller makes is seen by every
    // other caller.
    return table;
  }

  /**
   * Check if lookup table is enabled
   * @return true if enabled else false
   */
  public static boolean isEnabled() {
    return enabled;
  }

  // Prepare the look up table
  static {
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
    table.put(StringDecoder.decode(""), StringDecoder.decode(""));
  }



}
