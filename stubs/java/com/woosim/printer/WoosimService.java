// Stand-in for the printer maker's SDK service (its protocol is the device's): keeps the last bytes received.
package com.woosim.printer;

import android.os.Handler;

import java.util.Arrays;

public class WoosimService {

    private final Handler handler;
    private byte[] lastData;

    public WoosimService(Handler handler) {
        this.handler = handler;
    }

    public void processRcvData(byte[] data, int length) {
        lastData = Arrays.copyOf(data, length);
    }
}
