/*
 * Runs once as a thread. It fetches the hosts list from serverBase(), parses it into two maps
 * keyed by each server's position in the list, and records the client's latitude and longitude.
 * Callers start it, poll isFinished(), then read the maps and coordinates; reading earlier may see
 * them partly filled. Any failure, whether network or a missing JSON field, empties both maps,
 * while coordinates already parsed keep their values.
 */
package com.renravia.mobilehotspot.features.internetSpeed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the speed test servers and the client's own position from the speed test server's list
 * (serverBase() + "hosts").
 * <p>
 * The reply is JSON: {"lat": "..", "lon": "..", "servers": [{"url", "lat", "lon", "name",
 * "country", "cc", "sponsor", "host"}, ...]}. getMapKey() gives each server's url (its upload
 * address; downloads come from the folder above it); getMapValue() gives, per server,
 * [0] lat, [1] lon, [2] name, [3] country, [4] cc, [5] sponsor, [6] host ("host:port").
 * isFinished() turns true once the lookup ends, with empty maps when it failed.
 */
public class GetSpeedTestHostsHandler extends Thread {
    private static final String TAG = "GetSpeedTestHosts";
    /** The one setting for every speed test address: the system property names the server's base. */
    public static final String SERVER_PROPERTY = "mobilehotspot.speedtest_server";

    private final HashMap<Integer, String> mapKey = new HashMap<>();
    private final HashMap<Integer, List<String>> mapValue = new HashMap<>();
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    /**
     * volatile so a polling thread sees the flag. It is written after the maps and coordinates, so
     * a reader that sees true also sees them.
     */
    private volatile boolean finished = false;

    @Override
    public void run() {
        String hostsUrl = serverBase() + "hosts";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(hostsUrl).openConnection();
            // Each limit is 60 s, and the read limit applies to each read, so a slow reply can
            // keep isFinished() false well beyond a minute.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int r;
                while ((r = in.read(buf)) != -1) body.write(buf, 0, r);
            } finally {
                connection.disconnect();
            }

            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            // getDouble accepts the coordinate as a JSON number or as a numeric string.
            selfLat = reply.getDouble("lat");
            selfLon = reply.getDouble("lon");
            JSONArray servers = reply.getJSONArray("servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject s = servers.getJSONObject(i);
                mapKey.put(i, s.getString("url"));
                // getString throws on a missing field, so one incomplete server entry empties both
                // maps through the catch below.
                mapValue.put(i, new ArrayList<>(Arrays.asList(s.getString("lat"), s.getString("lon"),
                        s.getString("name"), s.getString("country"), s.getString("cc"),
                        s.getString("sponsor"), s.getString("host"))));
            }
        } catch (Exception e) {
            Log.e(TAG, "Sunucu listesi alınamadı: " + hostsUrl, e);
            mapKey.clear();
            mapValue.clear();
        } finally {
            finished = true;
        }
    }

    /** The speed test server's base address, ending in "/"; the download, upload and ping addresses start with it. */
    public static String serverBase() {
        // Without the property every address uses this default base. A value set without the
        // trailing "/" would attach "hosts" directly to its last path segment.
        return System.getProperty(SERVER_PROPERTY, "https://speed.cloudflare.com/");
    }

    public boolean isFinished() {
        return finished;
    }

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }
}
