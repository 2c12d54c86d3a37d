// Stand-in for the IR library the app was built against: protocol encoders for integer codes.
package lib.ircodes.protocol.encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * An encoded code: the carrier frequency in Hz and the on/off pattern in carrier cycles, starting
 * with "on" and ending with "on".
 */
public class IrCode {
    public final int frequency;
    public final int[] pattern;

    IrCode(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /**
     * Philips RC5: two start bits, toggle bit (0), 5 address bits and 6 command bits, MSB first.
     * The code holds address << 6 | command. Manchester coded with a half bit of 889 us (32
     * cycles at 36 kHz); a 1 is off then on, a 0 on then off.
     */
    public static class Rc5 {
        public static IrCode encode(int frequency, int code) {
            int half = cycles(889, frequency);
            Levels levels = new Levels();
            int frame = 0x3 << 12 | (code & 0x7FF);
            for (int bit = 13; bit >= 0; bit--) {
                boolean one = (frame >> bit & 1) == 1;
                levels.add(!one, half);
                levels.add(one, half);
            }
            return new IrCode(frequency, levels.toArray());
        }
    }

    /**
     * Philips RC6 mode 0: leader (6 units on, 2 off), start bit 1, mode bits 000, trailer bit
     * (toggle, 0) of double width, then 16 bits, MSB first, holding address << 8 | command. The
     * unit is 444 us (16 cycles at 36 kHz); a 1 is on then off, a 0 off then on.
     */
    public static class Rc6 {
        public static IrCode encode(int frequency, int code) {
            int unit = cycles(444, frequency);
            Levels levels = new Levels();
            levels.add(true, 6 * unit);
            levels.add(false, 2 * unit);
            bit(levels, true, unit);
            for (int i = 0; i < 3; i++) {
                bit(levels, false, unit);
            }
            bit(levels, false, 2 * unit);
            for (int i = 15; i >= 0; i--) {
                bit(levels, (code >> i & 1) == 1, unit);
            }
            return new IrCode(frequency, levels.toArray());
        }

        private static void bit(Levels levels, boolean one, int width) {
            levels.add(one, width);
            levels.add(!one, width);
        }
    }

    /**
     * NEC at 38 kHz: leader 342 on, 171 off, then the given number of bits LSB first, a 0 as 21
     * on, 21 off and a 1 as 21 on, 64 off, then a stop of 21 on.
     */
    public static class Generic {
        public static IrCode encode(int bits, int code) {
            int[] pattern = new int[2 * bits + 3];
            pattern[0] = 342;
            pattern[1] = 171;
            for (int i = 0; i < bits; i++) {
                pattern[2 + 2 * i] = 21;
                pattern[3 + 2 * i] = (code >>> i & 1) == 1 ? 64 : 21;
            }
            pattern[pattern.length - 1] = 21;
            return new IrCode(38000, pattern);
        }
    }

    /** The number of carrier cycles closest to the given microseconds. */
    private static int cycles(int micros, int frequency) {
        return (int) Math.round(micros * (double) frequency / 1000000.0);
    }

    /**
     * Joins on and off spans into a pattern: equal neighbours merge, and off time before the
     * first on and after the last on is dropped.
     */
    private static class Levels {
        private final List<Integer> spans = new ArrayList<Integer>();
        private boolean on;

        void add(boolean level, int cycles) {
            if (spans.isEmpty()) {
                if (level) {
                    spans.add(cycles);
                    on = true;
                }
            } else if (level == on) {
                spans.set(spans.size() - 1, spans.get(spans.size() - 1) + cycles);
            } else {
                spans.add(cycles);
                on = level;
            }
        }

        int[] toArray() {
            int size = on ? spans.size() : spans.size() - 1;
            int[] pattern = new int[size];
            for (int i = 0; i < size; i++) {
                pattern[i] = spans.get(i);
            }
            return pattern;
        }
    }
}
