/*
 * Stand-in for the Bluetooth ID-card reader device and its SDK (the reader cannot be had here).
 * connect takes any valid Bluetooth address as the reader. readCard blocks like a real read and
 * takes the card from the UTF-8 text file named by the system property "idcard.reader.file":
 * "key=value" lines (java.util.Properties rules: # comments, blank lines skipped, surrounding
 * spaces dropped) with keys name, sex, nation, birth, address, number. The read fails (null) when
 * no reader is connected, no file is named, the file cannot be read or it holds no number.
 */
package com.btreader.idcard;

import android.bluetooth.BluetoothAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class IdCardReader {
    private volatile String address;

    public boolean connect(String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        this.address = address;
        return true;
    }

    public boolean isConnected() {
        return address != null;
    }

    /** The card's fields by key, or null when the card could not be read. */
    public Properties readCard() {
        String path = System.getProperty("idcard.reader.file");
        if (!isConnected() || path == null) {
            return null;
        }
        Properties card = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            card.load(reader);
        } catch (IOException e) {
            return null;
        }
        for (String key : card.stringPropertyNames()) {
            card.setProperty(key, card.getProperty(key).trim());
        }
        return card.getProperty("number", "").isEmpty() ? null : card;
    }
}
