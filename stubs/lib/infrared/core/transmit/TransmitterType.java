// Stand-in for the IR library the app was built against: the kinds of transmitter.
package lib.infrared.core.transmit;

/**
 * ConsumerIr is the platform's ConsumerIrManager with an emitter; None means the device has no
 * emitter, so signals are only logged.
 */
public enum TransmitterType {
    ConsumerIr,
    None
}
