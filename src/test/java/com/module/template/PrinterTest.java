/*
 * Robolectric tests for the printer's Bluetooth service and its wait dialog. listen installs a
 * callback that records events in the order they arrive: the device address on success, "fail" or
 * "interrupt". Each test waits for the list to reach a size and then reads the new entry by index.
 * The shadow socket's output sink shows what the service wrote, and its input feeder plays the
 * printer's bytes. field reads a private field through reflection to see where incoming data was
 * stored.
 */
package com.module.template;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.fenrilio.printer.PrinterService;
import com.fenrilio.printer.PrinterWaitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrinterTest extends AppTestBase {

    // Service handed over; connect succeeds, write reaches the socket, the printer's bytes go to WoosimService,
    // its going away reports the interruption, and a connect on the closed socket fails.
    @Test
    public void serviceConnectsWritesReadsAndReportsLinkState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Holds one slot for each StartService callback.
        PrinterService[] got = new PrinterService[2];
        PrinterService.StartService(app, s -> got[0] = s);
        assertEquals(PrinterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ServiceController<PrinterService> c = Robolectric.buildService(PrinterService.class).create();
        PrinterService service = c.get();
        // Once create() has run, the first callback holds the created instance.
        assertSame(service, got[0]);
        PrinterService.StartService(app, s -> got[1] = s);
        // A second StartService while the service exists hands over the same instance.
        assertSame(service, got[1]);
        List<String> events = listen(service);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothSocket socket = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        service.connect(printer, true);
        // A successful connect reports the device address as its single event.
        await(() -> events.size() == 1);
        assertEquals("00:11:22:33:44:55", events.get(0));
        assertTrue(service.isConn());
        service.write(new byte[]{27, 64});
        byte[] out = new byte[2];
        // The two written bytes are waiting in the socket's sink, and nothing more is there.
        assertEquals(2, socket.getOutputStreamSink().available());
        socket.getOutputStreamSink().read(out);
        assertArrayEquals(new byte[]{27, 64}, out);
        // The printer's bytes are written on another thread, and the thread is joined so the write
        // is complete before the test waits for the event.
        Thread printerSide = new Thread(() -> {
            try {
                socket.getInputStreamFeeder().write(new byte[]{1, 2, 3});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        printerSide.start();
        printerSide.join();
        await(() -> events.size() == 2);
        assertEquals("interrupt", events.get(1));
        // The bytes read before the interruption end up in the lastData field of the service's
        // woosimService.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) field(field(service, "woosimService"), "lastData"));
        assertFalse(service.isConn());
        // Connecting again to the same device now reports "fail", not the address.
        service.connect(printer, true);
        await(() -> events.size() == 3);
        assertEquals("fail", events.get(2));
        c.destroy();
    }

    // A socket that can't be made (Bluetooth off) reports the failure, and the next connect succeeds.
    @Test
    public void connectWithoutSocketFails() {
        PrinterService service = Robolectric.buildService(PrinterService.class).create().get();
        List<String> events = listen(service);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        // With the adapter disabled, connect reports "fail". Once the adapter is enabled again,
        // the next connect reports the address.
        shadowOf(adapter).setEnabled(false);
        service.connect(printer, false);
        await(() -> events.size() == 1);
        assertEquals("fail", events.get(0));
        shadowOf(adapter).setEnabled(true);
        service.connect(printer, true);
        await(() -> events.size() == 2);
        assertEquals("00:11:22:33:44:55", events.get(1));
    }

    // The wait dialog shows and a back press leaves it on screen.
    @Test
    public void waitDialogCannotBeCancelled() {
        PrinterWaitDialog d = new PrinterWaitDialog(Robolectric.buildActivity(Activity.class).setup().get());
        d.show();
        // The back press must leave the dialog showing.
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    private static List<String> listen(PrinterService service) {
        List<String> events = new ArrayList<>();
        service.setOnServiceCallBack(new PrinterService.OnServiceCallBack() {
            public void onConnectSucceed(String name) {
                events.add(name);
            }

            public void onConnectFail() {
                events.add("fail");
            }

            public void onConnectInterrupt() {
                events.add("interrupt");
            }
        });
        return events;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass would not be found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
