// Stand-in for the IR library the app was built against: a pattern before conversion.
package lib.infrared.core.pattern;

/**
 * An on/off pattern, starting with "on", counted in unit at the carrier frequency in Hz.
 */
public class PatternData {
    public final PatternUnit unit;
    public final int frequency;
    public final int[] pattern;

    public PatternData(PatternUnit unit, int frequency, int[] pattern) {
        this.unit = unit;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
