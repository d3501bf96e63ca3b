package com.valvitor.mmbs.module.user;

import com.valvitor.mmbs.Backend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the SMS codes that the server replacement prints to its log in place of sending them.
 */
final class SmsLog {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static int sMark;

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                synchronized (LOG) {
                    LOG.write(b);
                }
            }
        }, true));
    }

    private SmsLog() {
    }

    /** Codes printed from now on are the ones codeFor looks for. */
    static void mark() {
        synchronized (LOG) {
            sMark = LOG.size();
        }
    }

    /** Waits for the server to print a code for the phone after the mark, and returns it. */
    static String codeFor(String phone) {
        String[] code = new String[1];
        Backend.waitUntil(() -> {
            String log;
            synchronized (LOG) {
                byte[] bytes = LOG.toByteArray();
                log = new String(bytes, sMark, bytes.length - sMark, StandardCharsets.UTF_8);
            }
            Matcher m = Pattern.compile("captcha for " + phone + ": (\\d{6})").matcher(log);
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }
}
