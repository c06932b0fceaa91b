/*
 * Runs NtpTimeSource against a local SNTP responder on port 123. The responder thread answers the
 * first request with stratum 0 and a clock a day behind, and the second with stratum 1 and a clock
 * a day ahead. The source, given the loopback address twice, has to skip the first answer and end
 * synced to the second.
 */
package app.stats.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NtpTimeSourceTest {
    private static final long SHIFT = 24L * 3600 * 1000; // server clock runs a day ahead

    // SNTP answer with the given stratum (0 = kiss-o'-death, refused) and clock; origin = the request's transmit time
    private static void answer(DatagramSocket server, int stratum, long shift) throws Exception {
        byte[] buf = new byte[48];
        DatagramPacket req = new DatagramPacket(buf, buf.length);
        server.receive(req);
        byte[] out = new byte[48];
        // First byte: version 3 in bits 3 to 5 and mode 4, server, in the low three bits.
        out[0] = (byte) ((3 << 3) | 4);
        out[1] = (byte) stratum;
        // Copies the request's transmit timestamp, bytes 40 to 47, into the originate field at
        // byte 24, which a client matches against its own request.
        System.arraycopy(buf, 40, out, 24, 8);
        long now = System.currentTimeMillis() + shift;
        // Receive and transmit timestamps, at bytes 32 and 40, both carry the shifted clock, so
        // the offset the client computes comes out close to shift.
        new SntpClient().writeTimestamp(out, 32, now);
        new SntpClient().writeTimestamp(out, 40, now);
        server.send(new DatagramPacket(out, out.length, req.getSocketAddress()));
    }

    @Test
    public void syncSkipsInvalidAnswerAndTakesServerTime() throws Exception {
        try (final DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            Thread responder = new Thread(() -> {
                try {
                    // Stratum 0 is refused; had it been taken, its day-behind clock would move the
                    // time the wrong way and fail the final check.
                    answer(server, 0, -SHIFT);
                    answer(server, 1, SHIFT);
                } catch (Exception ignored) {
                }
            });
            responder.start();
            NtpTimeSource source = new NtpTimeSource();
            source.servers = new String[]{"127.0.0.1", "127.0.0.1"};
            long before = source.now().getTime();
            // Before syncing, now follows the local clock within five seconds.
            assertEquals(System.currentTimeMillis(), before, 5000);

            source.syncTime();
            // syncTime works in the background, so the test polls synced for up to 100 × 50 ms = 5
            // seconds.
            for (int i = 0; i < 100 && !source.synced; i++) {
                Thread.sleep(50);
            }
            assertTrue(source.synced);
            assertEquals(System.currentTimeMillis() + SHIFT, source.now().getTime(), 5000);
            // Waits for the responder to finish before the socket closes at the end of the try.
            responder.join(5000);
        }
    }
}
