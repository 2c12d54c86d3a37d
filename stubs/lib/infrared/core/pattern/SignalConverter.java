// Stand-in for the IR library the app was built against: turns patterns into sendable signals.
package lib.infrared.core.pattern;

import lib.infrared.core.transmit.IrSignal;
import lib.infrared.core.transmit.TransmitterType;

public class SignalConverter {

    /**
     * Every transmitter type takes microseconds, so the type does not change the conversion.
     */
    public SignalConverter(TransmitterType type) {
    }

    /**
     * Each count of carrier cycles becomes cycles * 1000000 / frequency microseconds, rounded.
     * For example, 342 cycles at 38000 Hz become 9000 us.
     */
    public IrSignal convert(PatternData data) {
        int[] micros = new int[data.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            micros[i] = (int) Math.round(data.pattern[i] * 1000000.0 / data.frequency);
        }
        return new IrSignal(data.frequency, micros);
    }
}
