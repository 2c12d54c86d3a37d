// Stand-in for the IR library the app was built against: the unit a pattern is counted in.
package lib.infrared.core.pattern;

public enum PatternUnit {
    /** Periods of the carrier frequency. */
    Cycles
}
