/*
 * onCreate sets up the infrared sender and a signal converter, loads the saved JSON once, and
 * turns its code keys into grid buttons. A tap passes the button name to sendKey, which looks that
 * name up in the same JSON and picks the protocol path or the raw path. Both paths build a
 * PatternData that the converter turns into the signal the sender transmits.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.infrared.core.IrSender;
import lib.infrared.core.pattern.PatternData;
import lib.infrared.core.pattern.PatternUnit;
import lib.infrared.core.pattern.SignalConverter;
import lib.infrared.core.transmit.IrSignal;
import lib.infrared.core.transmit.TransmitterType;
import lib.ircodes.protocol.encoder.IrCode;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter.SavedRemoteAdapter;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d.OnItemLongClickListener;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra.AppUtils;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.RemoteButton;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The saved remote in the "file" extra, one button per key apart from "type" and "freq". A tap
 * sends that key's code: an integer protocol code when the remote has "type", otherwise a raw
 * "carrier,cycles,..." or Pronto string. The STB, camera, AV, projector and DVD screens are this
 * screen.
 */
public class RemoteTVActivity extends AppCompatActivity {
    /**
     * Null when loading fails; the grid is then empty, so no tap can reach sendKey with it.
     */
    JSONObject remoteData;
    /**
     * Shared with the adapter, so a grid position indexes straight into this list; the order is
     * whatever keys() yields.
     */
    ArrayList<RemoteButton> buttons = new ArrayList<>();
    Vibrator vibrator;
    IrSender sender;
    SignalConverter encoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        // As in RemoteACActivity: the shortcut flag the saved list set is spent on this screen.
        AppUtils.firstLaunch = false;

        ((TextView) findViewById(R.id.id_header)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        sender = new IrSender(getApplication());
        // The one detected type is handed to both createTransmitter and the converter, which keeps
        // the two in step.
        TransmitterType transmitterType = sender.detectTransmitter();
        sender.createTransmitter(transmitterType);
        encoder = new SignalConverter(transmitterType);

        // A missing or unreadable file leaves the grid empty.
        try {
            remoteData = AppUtils.loadRemote(this, getIntent().getStringExtra("file"));
            Iterator<String> keys = remoteData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // type and freq are settings, not keys. Every other key, whatever its value,
                // becomes a button labelled with the key and with no icon.
                if (!key.equals("type") && !key.equals("freq")) {
                    RemoteButton button = new RemoteButton();
                    button.setName(key);
                    button.setIconName("");
                    buttons.add(button);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SavedRemoteAdapter adapter = new SavedRemoteAdapter(this, buttons);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The vibration comes before sending, so a key whose code fails to parse still
                // vibrates.
                vibrator.vibrate(100);
                sendKey(buttons.get(position).getName());
            }
        });
        // The adapter calls its long-press listener unchecked; a long press does nothing here.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        RecyclerView keyGrid = findViewById(R.id.rv_keys);
        keyGrid.setLayoutManager(new GridLayoutManager(this, 3));
        keyGrid.setAdapter(adapter);
    }

    /**
     * The presence of "type" alone picks the path. A value of the wrong kind, such as a raw string
     * on a typed remote, throws inside the try and is only logged, so nothing is sent.
     */
    void sendKey(String key) {
        try {
            if (remoteData.has("type")) {
                sendProtocolCode(remoteData.getInt(key));
            } else {
                sendRawCodes(remoteData.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rc5 and rc6 take their frequency from "freq"; any other type is NEC through the generic
     * encoder, as in RemoteMatchActivity.
     */
    void sendProtocolCode(int data) throws Exception {
        IrCode code;
        // For rc5 or rc6, a missing "freq" throws JSONException, which sendKey catches.
        if (remoteData.getString("type").equalsIgnoreCase("rc5")) {
            code = IrCode.Rc5.encode(remoteData.getInt("freq"), data);
        } else if (remoteData.getString("type").equalsIgnoreCase("rc6")) {
            code = IrCode.Rc6.encode(remoteData.getInt("freq"), data);
        } else {
            code = IrCode.Generic.encode(32, data);
        }
        // Both send paths label pattern values as carrier cycles, which is the unit Pronto burst
        // words use.
        sender.transmit(encoder.convert(new PatternData(PatternUnit.Cycles, code.frequency, code.pattern)));
    }

    /**
     * "carrier,cycles,..." or a Pronto string starting with "0000 ".
     */
    void sendRawCodes(String rawCodes) {
        String codes = rawCodes.startsWith("0000 ") ? AppUtils.convertPronto(rawCodes) : rawCodes;
        String[] data = codes.split(",");
        // For "38028,343,172", data has three entries, so pattern is [343, 172] and 38028 is
        // passed as the carrier frequency. A lone number gives an empty pattern.
        int[] pattern = new int[data.length - 1];
        for (int i = 1; i < data.length; i++) {
            // trim allows spaces such as in "38028, 343". Any entry that is not a number throws
            // NumberFormatException, which sendKey catches.
            pattern[i - 1] = Integer.parseInt(data[i].trim());
        }
        IrSignal signal = encoder.convert(new PatternData(PatternUnit.Cycles, Integer.parseInt(data[0].trim()), pattern));
        sender.transmit(signal);
    }
}
