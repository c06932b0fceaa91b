/*
 * Performs one SNTP exchange over UDP port 123. queryServer builds a 48-byte request stamped with
 * the device time, sends it, and reuses the same buffer for the reply. It then parses the reply's
 * header and three timestamps, rejects unusable replies through validateResponse, and derives the
 * round-trip delay and clock offset. On success it stores the offset, the corrected time and the
 * monotonic tick of the reply for the getters; any failure, including a timeout, is logged and
 * returned as false. readTimestamp and writeTimestamp convert between NTP's 32.32 fixed-point
 * seconds and Java milliseconds.
 */
package app.stats.config;

import android.os.SystemClock;

import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SntpClient {
    public long ntpTimeMillis;
    public long offsetMillis;
    public long elapsedAtReceive;

    public long getNtpTimeMillis() { return ntpTimeMillis; }
    public long getElapsedAtReceive() { return elapsedAtReceive; }
    public long getOffsetMillis() { return offsetMillis; }

    public static class SntpException extends Exception {
        public SntpException(String message) { super(message); }
    }
    
    /**
     * Follows the NTP header rules: leap indicator 3 marks an unsynchronized server, only server
     * mode 4 and broadcast mode 5 are valid replies, stratum 0 or above 15 is unusable, and a zero
     * transmit timestamp means the server sent no time.
     */
    public static void validateResponse(byte leapIndicator, byte nodeMode, int stratum, long transmitTime) throws SntpException {
        if (leapIndicator == (byte) 3) {
            throw new SntpException(StringDecoder.decode(new byte[0], 60));
        }
        if (nodeMode != 4 && nodeMode != 5) {
            throw new SntpException(StringDecoder2.decode(new byte[0], 38) + (int) nodeMode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new SntpException(StringDecoder.decode(new byte[0], 202) + stratum);
        }
        if (transmitTime == 0) {
            throw new SntpException(StringDecoder2.decode(new byte[0], 142));
        }
    }
    
    public boolean queryServer(String host, int timeoutMillis) {
        InetAddress address;
        DatagramSocket sock = null;

        try {
            address = InetAddress.getByName(host);
            sock = new DatagramSocket();
            // Without this timeout, receive would block until a reply arrives; on expiry it throws
            // and the method returns false.
            sock.setSoTimeout(timeoutMillis);

            byte[] messageBuffer = new byte[48];
            DatagramPacket request = new DatagramPacket(messageBuffer, messageBuffer.length, address, 123);
            // NTP version 3, client mode
            messageBuffer[0] = (3 << 3) | 3;

            long referenceTime = System.currentTimeMillis();
            // The monotonic clock measures the round trip, so a change to the device clock during
            // the exchange does not skew it.
            long requestTickTime = SystemClock.elapsedRealtime();
            // The server echoes this transmit timestamp back as the originate timestamp read at
            // offset 24.
            writeTimestamp(messageBuffer, 40, referenceTime);

            sock.send(request);

            DatagramPacket response = new DatagramPacket(messageBuffer, messageBuffer.length);
            sock.receive(response);

            long responseTickTime = SystemClock.elapsedRealtime();
            // Device time at arrival is the send time plus the monotonic round trip, not a fresh
            // reading of the wall clock.
            long responseTime = referenceTime + (responseTickTime - requestTickTime);

            byte leapIndicator = (byte) ((messageBuffer[0] >> 6) & 0x3); 
            byte nodeMode = (byte) (messageBuffer[0] & 0x07);
            int stratum = messageBuffer[1] & 0xff;

            long originateTime = readTimestamp(messageBuffer, 24);
            long receiveTime = readTimestamp(messageBuffer, 32);
            long transmitTime = readTimestamp(messageBuffer, 40);

            validateResponse(leapIndicator, nodeMode, stratum, transmitTime);

            // Delay is the round trip minus the server's processing time, and the offset averages
            // the two one-way differences. Example: originate 1000, receive 1100, transmit 1110
            // and response 1020 give delay 20 - 10 = 10 and offset (100 + 90) / 2 = 95 ms.
            long delay = (responseTickTime - requestTickTime) - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            Logger.log(StringDecoder2.decode(new byte[0], 174), StringDecoder.decode(new byte[0], 106) + address.toString() + StringDecoder2.decode(new byte[0], 40) + delay);
            Logger.log(StringDecoder.decode(new byte[0], 245), StringDecoder.decode(new byte[0], 106) + delay + StringDecoder2.decode(new byte[0], 44) + StringDecoder.decode(new byte[0], 106) + clockOffset + StringDecoder2.decode(new byte[0], 132));

            this.offsetMillis = clockOffset;
            // The corrected time belongs to the instant elapsedAtReceive, so callers add the
            // elapsed time since that tick.
            this.ntpTimeMillis = responseTime + offsetMillis;
            this.elapsedAtReceive = responseTickTime;

            return true;
        } catch (Exception ex) {
            Logger.log(StringDecoder.decode(new byte[0], 29), StringDecoder.decode(new byte[0], 90) + host + StringDecoder.decode(new byte[0], 75) + ex.getMessage());
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
        
        return false;
    }

    // NTP timestamps count seconds since 1900; 2208988800 seconds separate 1900 from 1970
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // An all-zero timestamp stays 0 instead of becoming a 1900 date. Example: seconds
        // 2208988800 and fraction 0x80000000 give 0 * 1000 + 2147483648 * 1000 / 4294967296 = 500
        // ms.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 4294967296L);
    }
    
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // Time 0 is written as eight zero bytes, which readTimestamp reads back as 0.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte)0);
        } else {
            // Example: time 1500 gives seconds 1 and milliseconds 500, then seconds 2208988801,
            // and fraction 500 * 2^32 / 1000 = 0x80000000, written as bytes 0x80, 0x00, 0x00.
            long seconds = time / 1000;
            long milliseconds = time - seconds * 1000;
            seconds += 2208988800L;

            buffer[offset++] = (byte)(seconds >> 24);
            buffer[offset++] = (byte)(seconds >> 16);
            buffer[offset++] = (byte)(seconds >> 8);
            buffer[offset++] = (byte)(seconds >> 0);

            long fraction = milliseconds * 0x100000000L / 1000;
            buffer[offset++] = (byte)(fraction >> 24);
            buffer[offset++] = (byte)(fraction >> 16);
            buffer[offset++] = (byte)(fraction >> 8);

            // Lowest fraction byte is filled with a random value
            buffer[offset++] = (byte)(Math.random() * 255.0);
        }
    }

    public final long readUnsignedInt(byte[] buffer, int offset) {
        // Java bytes are signed, so each value arrives in the range -128 to 127.
        int i0 = buffer[offset];
        int i1 = buffer[offset + 1];
        int i2 = buffer[offset + 2];
        int i3 = buffer[offset + 3];

        // Maps a negative byte back to 128..255; for example, byte 0xF0 reads as -16, and (-16 &
        // 0x7F) + 0x80 = 112 + 128 = 240.
        if ((i0 & 0x80) == 0x80) i0 = (i0 & 0x7F) + 0x80;
        if ((i1 & 0x80) == 0x80) i1 = (i1 & 0x7F) + 0x80;
        if ((i2 & 0x80) == 0x80) i2 = (i2 & 0x7F) + 0x80;
        if ((i3 & 0x80) == 0x80) i3 = (i3 & 0x7F) + 0x80;

        // Shifting as long keeps results of 2^31 and above positive, so the range is 0 to
        // 4294967295.
        return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
    }
}
