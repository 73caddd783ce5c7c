/*
 * Keeps one Bluetooth serial (SPP) link to a printer inside an Android service. Callers get the
 * running instance through StartService: the callback fires at once if an instance exists, or from
 * onCreate once the system creates the service. connect tears down any previous link and, one
 * second later, starts DeviceThread to open an RFCOMM socket; on success DeviceWriteThread takes
 * over the socket, sending writes and reading incoming bytes in a loop. Both threads report
 * through handler messages (0 connected, 1 failed, 2 interrupted, 3 data received), which forward
 * to OnServiceCallBack or WoosimService.
 */
package com.fenrilio.printer;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.woosim.printer.WoosimService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class PrinterService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; StartService uses it to tell whether the service
     * is already running.
     */
    private static PrinterService INSTANCE;
    /**
     * Standard Serial Port Profile UUID used for both secure and insecure sockets.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static OnStartCallBack ONSTARTCALLBACK;
    /**
     * Volatile because the worker threads write it while callers read it through isConn().
     */
    private volatile boolean isConn;
    private OnServiceCallBack onServiceCallBack;
    private DeviceThread deviceThread;
    private DeviceWriteThread deviceWriteThread;
    private WoosimService woosimService;

    @Override
    public void onCreate() {
        super.onCreate();
        woosimService = new WoosimService(handler);
        try {
            // The assignment publishes INSTANCE before the callback receives it; the catch also
            // swallows the case where no callback was registered.
            ONSTARTCALLBACK.onCallBack(INSTANCE = PrinterService.this);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void StartService(Context context, OnStartCallBack onStartCallBack) {
        ONSTARTCALLBACK = onStartCallBack;
        if (INSTANCE != null)
            ONSTARTCALLBACK.onCallBack(INSTANCE);
        else
            context.startService(new Intent(context, PrinterService.class));
    }

    /**
     * Closing both threads' sockets also makes a blocked connect or read fail on its own thread,
     * so either thread may still post a failure or interrupt message after this returns.
     */
    private synchronized void reset() {
        isConn = false;
        if (deviceThread != null) {
            deviceThread.cancel();
            deviceThread = null;
        }
        if (deviceWriteThread != null) {
            deviceWriteThread.cancel();
            deviceWriteThread = null;
        }
    }

    public synchronized void connect(final BluetoothDevice bluetoothDevice, final boolean isSecure) {
        reset();
        // new Handler() binds to the calling thread's looper, so connect must run on a thread that
        // has one; the new DeviceThread starts one second after reset closed the old links.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                deviceThread = new DeviceThread(bluetoothDevice, isSecure);
                deviceThread.start();
            }
        }.sendEmptyMessageDelayed(0, 1000);

    }

    private synchronized void deviceWriteThread(BluetoothSocket bluetoothSocket, BluetoothDevice bluetoothDevice) {
        deviceWriteThread = new DeviceWriteThread(bluetoothSocket);
        deviceWriteThread.start();
    }

    /**
     * deviceWriteThread exists only after a connection succeeded; before that, or after reset,
     * this field is null.
     */
    public void write(byte[] bytes) {
        deviceWriteThread.write(bytes);
    }

    public boolean isConn() {
        return isConn;
    }

    public void setOnServiceCallBack(OnServiceCallBack onServiceCallBack) {
        this.onServiceCallBack = onServiceCallBack;
    }

    public interface OnServiceCallBack {
        public void onConnectSucceed(String name);

        public void onConnectFail();

        public void onConnectInterrupt();
    }

    public interface OnStartCallBack {
        public void onCallBack(PrinterService printerService);
    }

    @Override
    public void onDestroy() {
        reset();
        ONSTARTCALLBACK = null;
        INSTANCE = null;
        onServiceCallBack = null;
        woosimService = null;
        super.onDestroy();
    }

    private class DeviceThread extends Thread {
        private BluetoothSocket bluetoothSocket;
        private BluetoothDevice bluetoothDevice;

        public DeviceThread(BluetoothDevice bluetoothDevice, boolean isSecure) {
            try {
                // If socket creation throws, bluetoothSocket stays null and run reports failure
                // with message 1.
                if (isSecure)
                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                else
                    bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                this.bluetoothDevice = bluetoothDevice;
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            // An ongoing discovery scan slows down an RFCOMM connection, so it is stopped first.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            if (bluetoothSocket == null) { // the socket could not be created
                handler.sendEmptyMessage(1);
                return;
            }
            try {
                // Blocks until connected or failed; cancel closing the socket from another thread
                // aborts it with an IOException.
                bluetoothSocket.connect();
                deviceWriteThread(bluetoothSocket, bluetoothDevice);
                isConn = true;
                Message message = handler.obtainMessage();
                message.what = 0;
                // onConnectSucceed receives the device's MAC address, not its display name.
                message.obj = bluetoothDevice.getAddress();
                message.sendToTarget();
            } catch (IOException e) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e1) {
                }
                handler.sendEmptyMessage(1);
                isConn = false;
            }
        }

        public void cancel() {
            try {
                isConn = false;
                if (bluetoothSocket != null)
                    bluetoothSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class DeviceWriteThread extends Thread {
        private BluetoothSocket bluetoothSocket;
        private InputStream inputStream = null;
        private OutputStream outputStream = null;

        public DeviceWriteThread(BluetoothSocket bluetoothSocket) {
            this.bluetoothSocket = bluetoothSocket;
            try {
                inputStream = bluetoothSocket.getInputStream();
                outputStream = bluetoothSocket.getOutputStream();
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;
            byte[] rcvData;

            while (true) {
                try {
                    // Blocks until data arrives; closing the stream in cancel ends it with an
                    // IOException.
                    bytes = inputStream.read(buffer);
                    // Trims to the bytes actually read, e.g. a 12-byte reply gives a 12-byte array
                    // and arg1 = 12.
                    rcvData = Arrays.copyOf(buffer, bytes);
                    handler.obtainMessage(3, bytes, -1, rcvData).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any read error, including one caused by cancel, ends the loop and triggers
                    // reset plus onConnectInterrupt on the main thread.
                    handler.sendEmptyMessage(2);
                    break;
                }
            }
        }

        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
            } catch (IOException e) {
            }
        }

        public void cancel() {
            try {
                // Closing the input stream is what unblocks the read loop in run.
                isConn = false;
                inputStream.close();
                outputStream.close();
                bluetoothSocket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The default constructor binds this handler to the looper of the thread that constructs the
     * service, so callbacks run there rather than on the worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // Each callback is wrapped in a catch so a missing listener or a listener
                        // exception is ignored.
                        onServiceCallBack.onConnectSucceed((String) msg.obj);
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        onServiceCallBack.onConnectFail();

                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    reset();
                    try {
                        onServiceCallBack.onConnectInterrupt();
                    } catch (Exception e) {
                    }
                    break;
                case 3:                 //从打印机接收数据
                    byte[] rcvData = (byte[]) msg.obj;
                    // Passes the trimmed bytes and their count to the Woosim library for parsing.
                    woosimService.processRcvData(rcvData, msg.arg1);
                    break;
                case 100:
                    // Only arg1 2 with arg2 0 shows a toast; other codes are ignored.
                    switch (msg.arg1) {
                        case 2:
                            if (msg.arg2 == 0)
                                Toast.makeText(getApplicationContext(), "MSR读取失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

}
