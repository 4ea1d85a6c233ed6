/*
 * Turns nullable typed arguments into an Android Bundle and forwards it, tagged with a fixed
 * integer code per overload, to EventSender.instance. Each unmasked overload creates a fresh
 * Bundle, adds one entry for every non-null argument and ends in send(int, Bundle), which passes
 * the code and bundle to EventSender's sink. Each masked overload clears the arguments whose bits
 * are set and then calls the unmasked overload with the same parameter list, so it fills the
 * bundle the same way and uses the same code. No state is shared between calls besides the sender
 * reached through EventSender.
 */
package app.analytics2;

import app.strings.StringDecoder;

public final class EventTracker
{

    static
    {
        StringDecoder.decode("");
    }

    public EventTracker()
    {
    }

    /**
     * Sends code 84020853; the send overload with the same twelve parameters fills its bundle in
     * the same order but sends 84024181, so the two are not interchangeable.
     */
    public static final void logEvent(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_value1, Double p_value2, Integer p_value3)
    {
        android.os.Bundle paramsBundle = new android.os.Bundle();
        // A null argument adds nothing, so the receiver sees a missing key rather than a null
        // value; passing all nulls still sends an empty bundle.
        if(p_id != null)
            paramsBundle.putString(StringDecoder.decode(""), p_id);
        if(p_type != null)
            paramsBundle.putString(StringDecoder.decode(""), p_type);
        if(vendor != null)
            paramsBundle.putString(StringDecoder.decode(""), vendor);
        // Unboxing with longValue happens only after the null check, so a null timestamp is
        // skipped rather than throwing.
        if(p_datetime != null)
            paramsBundle.putLong(StringDecoder.decode(""), p_datetime.longValue());
        if(p_name1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name1);
        if(p_name2 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name2);
        if(p_name3 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name3);
        // Entries are not added in parameter order: p_name5 and p_value1 go in before p_name4.
        if(p_name5 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name5);
        if(p_value1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_value1);
        if(p_name4 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name4);
        // The two numeric arguments are stored by type, the Double with putDouble and the Integer
        // with putInt, each unboxed only once known non-null.
        if(p_value2 != null)
            paramsBundle.putDouble(StringDecoder.decode(""), p_value2.doubleValue());
        if(p_value3 != null)
            paramsBundle.putInt(StringDecoder.decode(""), p_value3.intValue());
        // Goes through send(int, Bundle) below rather than straight to EventSender, so every
        // overload in this class reaches the sink by one path.
        send(84020853, paramsBundle);
    }

    // Each set bit of the mask replaces the matching argument with null.
    public static void logEvent(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_value1, Double p_value2, Integer p_value3, 
            int obfuscatedflags, Object obj)
    {
        // Bits follow parameter order: bit n, that is 1 << n, clears the nth parameter counting
        // p_id as 0, up to 0x800 for p_value3. Example: mask 0x9 is 1 | 8, clearing p_id and
        // p_datetime; bits from 0x1000 up have no effect, and mask 0 passes every argument
        // through.
        if((obfuscatedflags & 1) != 0)
            p_id = null;
        if((obfuscatedflags & 2) != 0)
            p_type = null;
        if((obfuscatedflags & 4) != 0)
            vendor = null;
        if((obfuscatedflags & 8) != 0)
            p_datetime = null;
        if((obfuscatedflags & 0x10) != 0)
            p_name1 = null;
        if((obfuscatedflags & 0x20) != 0)
            p_name2 = null;
        if((obfuscatedflags & 0x40) != 0)
            p_name3 = null;
        if((obfuscatedflags & 0x80) != 0)
            p_name4 = null;
        if((obfuscatedflags & 0x100) != 0)
            p_name5 = null;
        if((obfuscatedflags & 0x200) != 0)
            p_value1 = null;
        if((obfuscatedflags & 0x400) != 0)
            p_value2 = null;
        if((obfuscatedflags & 0x800) != 0)
            p_value3 = null;
        // Cleared arguments reach the twelve-argument logEvent as null and so leave no entry; mask
        // 0xFFF clears all twelve and still sends an empty bundle with code 84020853.
        logEvent(p_id, p_type, vendor, p_datetime, p_name1, p_name2, p_name3, p_name4, p_name5, p_value1, p_value2, p_value3);
    }

    /**
     * Same as the twelve-argument logEvent plus p_name6 to p_name8, sent with code 84029557; the
     * matching send overload sends 84029813 instead.
     */
    public static final void logEvent(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_name6, String p_name7, String p_name8, String p_value1, Double p_value2, Integer p_value3)
    {
        android.os.Bundle paramsBundle = new android.os.Bundle();
        if(p_id != null)
            paramsBundle.putString(StringDecoder.decode(""), p_id);
        if(p_type != null)
            paramsBundle.putString(StringDecoder.decode(""), p_type);
        if(vendor != null)
            paramsBundle.putString(StringDecoder.decode(""), vendor);
        if(p_datetime != null)
            paramsBundle.putLong(StringDecoder.decode(""), p_datetime.longValue());
        if(p_name1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name1);
        if(p_name2 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name2);
        if(p_name3 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name3);
        // Here too p_name5 through p_name8 and p_value1 are added before p_name4, not in parameter
        // order.
        if(p_name5 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name5);
        if(p_name6 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name6);
        if(p_name7 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name7);
        if(p_name8 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name8);
        if(p_value1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_value1);
        if(p_name4 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name4);
        if(p_value2 != null)
            paramsBundle.putDouble(StringDecoder.decode(""), p_value2.doubleValue());
        if(p_value3 != null)
            paramsBundle.putInt(StringDecoder.decode(""), p_value3.intValue());
        // Code 84029557 marks this fifteen-argument form; this method keeps no reference to the
        // bundle after handing it on.
        send(84029557, paramsBundle);
    }

    // Each set bit of the mask replaces the matching argument with null.
    public static void logEvent(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_name6, String p_name7, String p_name8, String p_value1, 
            Double p_value2, Integer p_value3, int obfuscatedflags, Object obj)
    {
        // Bits again follow parameter order, so the layout above p_name4 shifts: 0x100 to 0x800
        // clear p_name5 to p_name8, 0x1000 clears p_value1, 0x2000 p_value2 and 0x4000 p_value3.
        // Example: 0x3000 clears p_value1 and p_value2 only; bits from 0x8000 up are ignored.
        if((obfuscatedflags & 1) != 0)
            p_id = null;
        if((obfuscatedflags & 2) != 0)
            p_type = null;
        if((obfuscatedflags & 4) != 0)
            vendor = null;
        if((obfuscatedflags & 8) != 0)
            p_datetime = null;
        if((obfuscatedflags & 0x10) != 0)
            p_name1 = null;
        if((obfuscatedflags & 0x20) != 0)
            p_name2 = null;
        if((obfuscatedflags & 0x40) != 0)
            p_name3 = null;
        if((obfuscatedflags & 0x80) != 0)
            p_name4 = null;
        if((obfuscatedflags & 0x100) != 0)
            p_name5 = null;
        if((obfuscatedflags & 0x200) != 0)
            p_name6 = null;
        if((obfuscatedflags & 0x400) != 0)
            p_name7 = null;
        if((obfuscatedflags & 0x800) != 0)
            p_name8 = null;
        if((obfuscatedflags & 0x1000) != 0)
            p_value1 = null;
        if((obfuscatedflags & 0x2000) != 0)
            p_value2 = null;
        if((obfuscatedflags & 0x4000) != 0)
            p_value3 = null;
        // Mask 0x7FFF clears all fifteen arguments, leaving an empty bundle that is still sent.
        logEvent(p_id, p_type, vendor, p_datetime, p_name1, p_name2, p_name3, p_name4, p_name5, p_name6, p_name7, p_name8, p_value1, p_value2, p_value3);
    }

    /**
     * Single exit point for every overload in this class: the code and bundle go unchanged to
     * EventSender.instance, whose send forwards both to its logger sink.
     */
    public static final void send(int messageType, android.os.Bundle msg)
    {
        EventSender.instance.send(messageType, msg);
    }

    /**
     * Unlike the other overloads, this ten-argument form has no p_name5 to p_name8, and its two
     * value parameters are numeric only; it sends code 84030069.
     */
    public static final void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, Double p_value1, Integer p_value2)
    {
        android.os.Bundle paramsBundle = new android.os.Bundle();
        if(p_id != null)
            paramsBundle.putString(StringDecoder.decode(""), p_id);
        if(p_type != null)
            paramsBundle.putString(StringDecoder.decode(""), p_type);
        if(vendor != null)
            paramsBundle.putString(StringDecoder.decode(""), vendor);
        if(p_datetime != null)
            paramsBundle.putLong(StringDecoder.decode(""), p_datetime.longValue());
        if(p_name1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name1);
        if(p_name2 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name2);
        if(p_name3 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name3);
        if(p_name4 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name4);
        // In this overload p_value1 is the Double and p_value2 the Integer, so p_value1 is stored
        // with putDouble rather than putString.
        if(p_value1 != null)
            paramsBundle.putDouble(StringDecoder.decode(""), p_value1.doubleValue());
        if(p_value2 != null)
            paramsBundle.putInt(StringDecoder.decode(""), p_value2.intValue());
        // Code 84030069 belongs only to this ten-argument form.
        send(84030069, paramsBundle);
    }

    // Each set bit of the mask replaces the matching argument with null.
    public static void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, Double p_value1, Integer p_value2, int obfuscatedflags, 
            Object obj)
    {
        // Bit n clears the nth parameter from p_id: 0x100 clears the Double p_value1 and 0x200 the
        // Integer p_value2, the highest bit used. Example: mask 0x300 keeps all strings and the
        // timestamp but drops both numbers.
        if((obfuscatedflags & 1) != 0)
            p_id = null;
        if((obfuscatedflags & 2) != 0)
            p_type = null;
        if((obfuscatedflags & 4) != 0)
            vendor = null;
        if((obfuscatedflags & 8) != 0)
            p_datetime = null;
        if((obfuscatedflags & 0x10) != 0)
            p_name1 = null;
        if((obfuscatedflags & 0x20) != 0)
            p_name2 = null;
        if((obfuscatedflags & 0x40) != 0)
            p_name3 = null;
        if((obfuscatedflags & 0x80) != 0)
            p_name4 = null;
        if((obfuscatedflags & 0x100) != 0)
            p_value1 = null;
        if((obfuscatedflags & 0x200) != 0)
            p_value2 = null;
        // The call resolves to the ten-argument send by its parameter count, so cleared arguments
        // simply produce no entries.
        send(p_id, p_type, vendor, p_datetime, p_name1, p_name2, p_name3, p_name4, p_value1, p_value2);
    }

    /**
     * Takes the same parameters as the twelve-argument logEvent and fills the bundle in the same
     * order, but sends code 84024181 instead of 84020853.
     */
    public static final void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_value1, Double p_value2, Integer p_value3)
    {
        android.os.Bundle paramsBundle = new android.os.Bundle();
        if(p_id != null)
            paramsBundle.putString(StringDecoder.decode(""), p_id);
        if(p_type != null)
            paramsBundle.putString(StringDecoder.decode(""), p_type);
        if(vendor != null)
            paramsBundle.putString(StringDecoder.decode(""), vendor);
        if(p_datetime != null)
            paramsBundle.putLong(StringDecoder.decode(""), p_datetime.longValue());
        if(p_name1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name1);
        if(p_name2 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name2);
        if(p_name3 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name3);
        if(p_name5 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name5);
        if(p_value1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_value1);
        if(p_name4 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name4);
        if(p_value2 != null)
            paramsBundle.putDouble(StringDecoder.decode(""), p_value2.doubleValue());
        if(p_value3 != null)
            paramsBundle.putInt(StringDecoder.decode(""), p_value3.intValue());
        // Choosing between this and the matching logEvent only changes the code the receiver gets;
        // the bundle contents are built the same way.
        send(84024181, paramsBundle);
    }

    // Each set bit of the mask replaces the matching argument with null.
    public static void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_value1, Double p_value2, Integer p_value3, 
            int obfuscatedflags, Object obj)
    {
        // Same bit layout as the twelve-argument logEvent mask, ending at 0x800 for p_value3; for
        // example 0x600 clears p_value1 and p_value2.
        if((obfuscatedflags & 1) != 0)
            p_id = null;
        if((obfuscatedflags & 2) != 0)
            p_type = null;
        if((obfuscatedflags & 4) != 0)
            vendor = null;
        if((obfuscatedflags & 8) != 0)
            p_datetime = null;
        if((obfuscatedflags & 0x10) != 0)
            p_name1 = null;
        if((obfuscatedflags & 0x20) != 0)
            p_name2 = null;
        if((obfuscatedflags & 0x40) != 0)
            p_name3 = null;
        if((obfuscatedflags & 0x80) != 0)
            p_name4 = null;
        if((obfuscatedflags & 0x100) != 0)
            p_name5 = null;
        if((obfuscatedflags & 0x200) != 0)
            p_value1 = null;
        if((obfuscatedflags & 0x400) != 0)
            p_value2 = null;
        if((obfuscatedflags & 0x800) != 0)
            p_value3 = null;
        // Resolves to the twelve-argument send, not logEvent, so the result carries code 84024181.
        send(p_id, p_type, vendor, p_datetime, p_name1, p_name2, p_name3, p_name4, p_name5, p_value1, p_value2, p_value3);
    }

    /**
     * Mirror of the fifteen-argument logEvent that sends code 84029813 rather than 84029557.
     */
    public static final void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_name6, String p_name7, String p_name8, String p_value1, Double p_value2, Integer p_value3)
    {
        android.os.Bundle paramsBundle = new android.os.Bundle();
        if(p_id != null)
            paramsBundle.putString(StringDecoder.decode(""), p_id);
        if(p_type != null)
            paramsBundle.putString(StringDecoder.decode(""), p_type);
        if(vendor != null)
            paramsBundle.putString(StringDecoder.decode(""), vendor);
        if(p_datetime != null)
            paramsBundle.putLong(StringDecoder.decode(""), p_datetime.longValue());
        if(p_name1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name1);
        if(p_name2 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name2);
        if(p_name3 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name3);
        if(p_name5 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name5);
        if(p_name6 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name6);
        if(p_name7 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name7);
        if(p_name8 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name8);
        if(p_value1 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_value1);
        if(p_name4 != null)
            paramsBundle.putString(StringDecoder.decode(""), p_name4);
        if(p_value2 != null)
            paramsBundle.putDouble(StringDecoder.decode(""), p_value2.doubleValue());
        if(p_value3 != null)
            paramsBundle.putInt(StringDecoder.decode(""), p_value3.intValue());
        send(84029813, paramsBundle);
    }

    // Each set bit of the mask replaces the matching argument with null.
    public static void send(String p_id, String p_type, String vendor, Long p_datetime, String p_name1, String p_name2, String p_name3, String p_name4, String p_name5, String p_name6, String p_name7, String p_name8, String p_value1, 
            Double p_value2, Integer p_value3, int obfuscatedflags, Object obj)
    {
        // Same fifteen-bit layout as the masked fifteen-argument logEvent; for example 0xE00
        // clears p_name6, p_name7 and p_name8.
        if((obfuscatedflags & 1) != 0)
            p_id = null;
        if((obfuscatedflags & 2) != 0)
            p_type = null;
        if((obfuscatedflags & 4) != 0)
            vendor = null;
        if((obfuscatedflags & 8) != 0)
            p_datetime = null;
        if((obfuscatedflags & 0x10) != 0)
            p_name1 = null;
        if((obfuscatedflags & 0x20) != 0)
            p_name2 = null;
        if((obfuscatedflags & 0x40) != 0)
            p_name3 = null;
        if((obfuscatedflags & 0x80) != 0)
            p_name4 = null;
        if((obfuscatedflags & 0x100) != 0)
            p_name5 = null;
        if((obfuscatedflags & 0x200) != 0)
            p_name6 = null;
        if((obfuscatedflags & 0x400) != 0)
            p_name7 = null;
        if((obfuscatedflags & 0x800) != 0)
            p_name8 = null;
        if((obfuscatedflags & 0x1000) != 0)
            p_value1 = null;
        if((obfuscatedflags & 0x2000) != 0)
            p_value2 = null;
        if((obfuscatedflags & 0x4000) != 0)
            p_value3 = null;
        // Resolves to the fifteen-argument send, so the bundle goes out with code 84029813.
        send(p_id, p_type, vendor, p_datetime, p_name1, p_name2, p_name3, p_name4, p_name5, p_name6, p_name7, p_name8, p_value1, p_value2, p_value3);
    }

}
