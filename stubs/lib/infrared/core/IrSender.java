// Stand-in for the IR library the app was built against: sends signals through ConsumerIrManager.
package lib.infrared.core;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import java.util.Arrays;

import lib.infrared.core.transmit.IrSignal;
import lib.infrared.core.transmit.TransmitterType;

/**
 * Sends through the platform's ConsumerIrManager when the device has an emitter. Without one
 * (no consumer_ir service, or no emitter) each signal is logged and kept as the last signal.
 */
public class IrSender {
    private static final String TAG = "IrSender";
    private static IrSignal lastSignal;

    private final Context context;
    private TransmitterType type = TransmitterType.None;
    private ConsumerIrManager manager;

    public IrSender(Context context) {
        this.context = context;
    }

    /** The last signal that was logged for want of an emitter, or null. */
    public static IrSignal lastSignal() {
        return lastSignal;
    }

    public TransmitterType detectTransmitter() {
        ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return irManager != null && irManager.hasIrEmitter() ? TransmitterType.ConsumerIr : TransmitterType.None;
    }

    public void createTransmitter(TransmitterType type) {
        this.type = type;
        resume();
    }

    /** Takes the transmitter back after release(). */
    public void resume() {
        manager = type == TransmitterType.ConsumerIr
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE) : null;
    }

    /** Lets go of the transmitter; signals are then only logged until resume(). */
    public void release() {
        manager = null;
    }

    public void transmit(IrSignal signal) {
        if (manager != null) {
            manager.transmit(signal.frequency, signal.pattern);
        } else {
            Log.i(TAG, "no IR emitter: " + signal.frequency + " Hz " + Arrays.toString(signal.pattern));
            lastSignal = signal;
        }
    }
}
