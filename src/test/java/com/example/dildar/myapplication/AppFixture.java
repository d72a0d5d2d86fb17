package com.example.dildar.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.dildar.myapplication.activity.MainActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test helpers: a database file for the stand-in, the app launched from MainActivity, and images
 * served from a loopback HTTP server.
 */
public final class AppFixture {
    /** Paths the image server was asked for. */
    public static final List<String> served = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private AppFixture() {
    }

    /** The node "All" with apps "App 0".. and one wallpaper (url /w0.png..) for each type given. */
    public static JSONObject all(int apps, String... wallpaperTypes) throws Exception {
        JSONArray appList = new JSONArray();
        for (int i = 0; i < apps; i++) {
            appList.put(new JSONObject().put("name", "App " + i).put("description", "About " + i)
                    .put("imageUrl", "").put("appUrl", "com.example.app" + i));
        }
        JSONArray wallpapers = new JSONArray();
        for (int i = 0; i < wallpaperTypes.length; i++) {
            JSONObject wallpaper = new JSONObject().put("url", imageUrl("/w" + i + ".png"));
            wallpapers.put(wallpaperTypes[i] == null ? wallpaper : wallpaper.put("type", wallpaperTypes[i]));
        }
        return new JSONObject().put("appName", "M41 Theme").put("pageSize", 3).put("appAdsCount", 3)
                .put("emailAddress", "icons@example.com").put("moreApps", "https://example.com/more")
                .put("facebookPage", "https://www.facebook.com/m41theme").put("mobileText", "For the M41")
                .put("Apps", new JSONObject().put("data1", appList))
                .put("Samsung", new JSONObject().put("data2", wallpapers));
    }

    /** Writes {"All": all} for the database stand-in, launches MainActivity and lets the data arrive. */
    public static MainActivity launch(JSONObject all) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), new JSONObject().putOpt("All", all).toString().getBytes(StandardCharsets.UTF_8));
        return launch(file.getPath());
    }

    /** Launches MainActivity with the database stand-in reading the given file, and lets its answer arrive. */
    public static MainActivity launch(String databaseFile) {
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, databaseFile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for background work such as image loads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    public static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the activity that MainActivity asked to start last, which must be of the given type. */
    public static <T extends Activity> T open(MainActivity activity, Class<T> type) {
        Intent intent = nextStarted(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An address on the loopback image server, which answers every path with a small PNG. */
    public static String imageUrl(String path) throws IOException {
        if (server == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(image, "png", png);
            final byte[] body = png.toByteArray();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                served.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://localhost:" + server.getAddress().getPort() + path;
    }
}
