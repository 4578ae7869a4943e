/*
 * Checks AnnouncementActivity's image view id_layout_ann. When Const.netWorkParam.announcementUrl
 * points at a local HTTP server serving a PNG, the view is expected to end up with a bitmap. With
 * no URL, it gets a BitmapDrawable without a bitmap, and the back button finishes the activity.
 */
package com.mellevex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalnomex.grannysmith.GameTestSupport;
import com.jalnomex.grannysmith.R;
import com.mellevex.east2westsdk.Const;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @After
    public void tearDown() {
        // Const.netWorkParam is static and outlives the test, so a URL left here would reach the
        // next test's activity.
        Const.netWorkParam.announcementUrl = null;
    }

    @Test
    public void showsTheAnnouncementImageFromItsUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes a real 4 by 3 PNG with ImageIO, so the response body is a decodable image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
        // the default queue.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ann.png", exchange -> {
            // The length is given up front, so the client reads exactly png.size() bytes, and
            // close ends the exchange.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Const.netWorkParam.announcementUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ann.png";
            AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
            ImageView image = activity.findViewById(R.id.id_layout_ann);
            // The image is expected to arrive after setup returns, so the test waits for a
            // drawable before checking it.
            GameTestSupport.await("announcement image", () -> image.getDrawable() != null);
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        } finally {
            // Stops the server at once even when an assertion fails, so its thread and port do not
            // outlive the test.
            server.stop(0);
        }
    }

    @Test
    public void noUrlShowsNoImageAndBackCloses() throws Exception {
        AnnouncementActivity activity = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.id_layout_ann);
        GameTestSupport.await("announcement result", () -> image.getDrawable() != null);
        // With no URL, a drawable is still expected, but its bitmap is null; the cast needs it to
        // be a BitmapDrawable.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.id_top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
