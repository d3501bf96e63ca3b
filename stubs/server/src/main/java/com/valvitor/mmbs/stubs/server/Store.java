// Stand-in for the app's backend (not the real server): its data, in memory, seeded from seed.json.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject mData;
    private final Map<String, String> mSessions = new HashMap<>();

    Store(JsonObject data) {
        mData = data;
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not on the class path");
            }
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the seed data back, as at start. */
    public synchronized void reseed() {
        JsonObject seed = fromSeed().mData;
        for (String key : new java.util.ArrayList<>(mData.keySet())) {
            mData.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            mData.add(e.getKey(), e.getValue());
        }
        UserRoutes.hashPasswords(this);
    }

    /** The live list of a collection; an unknown one starts empty. */
    public synchronized JsonArray list(String collection) {
        if (!mData.has(collection)) {
            mData.add(collection, new JsonArray());
        }
        return mData.getAsJsonArray(collection);
    }

    public synchronized JsonObject find(String collection, String idField, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : list(collection)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(idField) && !item.get(idField).isJsonNull() && id.equals(item.get(idField).getAsString())) {
                return item;
            }
        }
        return null;
    }

    public synchronized void add(String collection, JsonObject item) {
        list(collection).add(item);
    }

    public synchronized String newToken(String userId) {
        String token = randomHex(16);
        mSessions.put(token, userId);
        return token;
    }

    public synchronized String userIdOf(String token) {
        return token == null ? null : mSessions.get(token);
    }

    /** Logs the user out: each token of the user stops working. */
    public synchronized void endSessions(String userId) {
        mSessions.values().removeIf(userId::equals);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
