/*
 * Gets the current time from a time server with one 48-byte SNTP exchange over UDP port 123 and
 * keeps the corrected wall-clock time in cachedTime. requestTime writes the send time into the
 * packet, receives the reply into the same buffer, decodes three timestamps with readTimestamp,
 * checks them through validatePacket, then derives the clock offset. Any failure, including a
 * timeout, returns false and leaves cachedTime unchanged.
 */
package net.velraria.info;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.strings.StringDecoder;

public class SntpClient
{

    /**
     * Unix-epoch milliseconds at the end of the last successful request; 0 until one succeeds.
     */
    public long cachedTime;

    /**
     * Rejects leap indicator 3 (unsynchronized clock), modes other than 4 (server) and 5
     * (broadcast), stratum outside 1 to 15, and a zero transmit time.
     */
    public static void validatePacket(byte leapIndicator, byte mode, int stratum, long transmitTime) throws SntpException
    {
        if (leapIndicator == 3) throw new SntpException(StringDecoder.decode(""));
        if (mode != 4 && mode != 5)
            throw new SntpException(StringDecoder.decode("") + mode);
        if (stratum == 0 || stratum > 15) throw new SntpException(StringDecoder.decode("") + stratum);
        if (transmitTime == 0L) throw new SntpException(StringDecoder.decode(""));
    }

    public final long readTimestamp(byte[] buffer, int offset)
    {
        long seconds  = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // All-zero means unset and maps to 0. Example: seconds 2208988801 and fraction 0x80000000
        // give 1000 + 500 = 1500 ms.
        if (seconds == 0L && fraction == 0L) return 0L;
        // 2208988800 seconds lie between the NTP epoch (1900) and the Unix epoch (1970)
        return (seconds - 2208988800L) * 1000L + (fraction * 1000L) / (1L << 32);
    }

    public long getCachedTime(){
        return cachedTime;
    }

    public final long readUnsignedInt(byte[] buffer, int offset)
    {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];

        // Java bytes are signed, so a set top bit maps back to 128..255: byte 0xFF reads as -1 and
        // becomes 0x7F + 0x80 = 255.
        int unsigned0 = (b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0;
        int unsigned1 = (b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1;
        int unsigned2 = (b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2;
        int unsigned3 = (b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3;

        long s0 = (long) unsigned0;
        long s1 = (long) unsigned1;
        long s2 = (long) unsigned2;
        long s3 = (long) unsigned3;

        return (s0 << 24) + (s1 << 16) + (s2 << 8) + s3;
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time)
    {
        if (time == 0L)
        {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        // Example: 1500 ms gives seconds 2208988801 and fraction 500 * 2^32 / 1000 = 0x80000000,
        // big-endian; the last byte is filled with a random value.
        long  seconds  = time / 1000L;
        long  milliseconds = time - seconds * 1000L;
        seconds += 2208988800L;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        long fraction = (milliseconds * (1L << 32)) / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }


    public boolean requestTime(String host, int timeout)
    {
        DatagramSocket socket = null;
        try
        {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[]         buffer  = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 27;
            long  requestTicks  = System.currentTimeMillis();
            long elapsedTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);
            // The reply reuses the buffer, so the server's transmit time overwrites the timestamp
            // at offset 40.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            // Measured on the monotonic clock, so a wall-clock change during the exchange does not
            // distort it.
            long requestDuration = SystemClock.elapsedRealtime() - elapsedTicks;
            long now             = requestTicks + requestDuration;
            long originateTime   = readTimestamp(buffer, 24);
            long receiveTime     = readTimestamp(buffer, 32);
            long transmitTime    = readTimestamp(buffer, 40);
            long responseTime = transmitTime - receiveTime;
            byte   leapIndicator          = (byte) ((buffer[0] >> 6) & 0x3);
            byte   mode                   = (byte) (buffer[0] & 0x7);
            int                stratum   = (int) (buffer[1] & 0xff);
            validatePacket(leapIndicator, mode, stratum, transmitTime);
            long roundTripTime = requestDuration - responseTime;
            // Example: originate 1000, receive 1600, transmit 1610, now 1020 give (600 + 590) / 2
            // = 595 ms, added to now below.
            long offset         = (receiveTime - originateTime + (transmitTime - now)) / 2;
            Log.d(StringDecoder.decode(""),StringDecoder.decode("")+address.toString()+StringDecoder.decode("")+roundTripTime);
            Log.d(StringDecoder.decode(""),StringDecoder.decode("")+roundTripTime+StringDecoder.decode("")+offset+StringDecoder.decode(""));
            cachedTime = now + offset;
            return true;
        }
        catch (Exception exception)
        {
            Log.e(StringDecoder.decode(""),StringDecoder.decode("")+exception.getMessage());
        }
        finally
        {
            if (socket != null) socket.close();
        }
        return false;
    }

    public static class SntpException extends Exception
    {
        public SntpException(String message)
        {
            super(message);
        }
    }

}
