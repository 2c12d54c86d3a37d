// Stand-in for the IR library the app was built against: one signal ready to send.
package lib.infrared.core.transmit;

/**
 * A carrier frequency in Hz and an on/off pattern in microseconds, starting with "on", as
 * ConsumerIrManager.transmit takes them.
 */
public class IrSignal {
    public final int frequency;
    public final int[] pattern;

    public IrSignal(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
