/*
 * Resolves host names through okhttp's system resolver. lookup wraps any exception from it in an
 * UnknownHostException carrying the original message, so callers only see the type the Dns
 * contract declares.
 */
package app.net.request2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.strings.StringDecoder;
import okhttp3.Dns;

public class SystemDns implements Dns {

   static {
      StringDecoder.decode("");
   }

   public SystemDns() {
   }

   @Override
   public List<InetAddress> lookup(String hostname) throws UnknownHostException {
      try {
         return Dns.SYSTEM.lookup(hostname);
      } catch (Exception e) {
         throw new UnknownHostException(e.getMessage());
      }
   }
}
