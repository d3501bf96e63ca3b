// Device stand-in (not a phone): starts the server replacement, then runs the app under Robolectric.
package com.valvitor.mmbs.stubs.device;

import com.valvitor.mmbs.stubs.server.StubServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class DeviceMain {
    /** The system property the app's ServiceManager takes its base URL from. */
    public static final String API_URL = "mmbs.api.url";

    private DeviceMain() {
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StubServer server = StubServer.start(0);
        System.setProperty(API_URL, server.baseUrl());
        System.out.println("server: " + server.baseUrl());
        try {
            Result result = new JUnitCore().run(DeviceSession.class);
            for (Failure f : result.getFailures()) {
                System.out.println("device stopped: " + f.getTrace());
            }
        } finally {
            server.stop();
        }
        System.exit(0);
    }
}
