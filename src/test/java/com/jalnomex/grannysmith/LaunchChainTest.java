package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void unverifiedDeviceShowsTheRealNamePageAndSuccessLeadsToMain() {
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        WebView page = realName.findViewById(R.id.real_webView);
        assertEquals("http://authorization.gamepublisher.example:9090/index.html?sku=0201&deviceNo=device-1",
                shadowOf(page).getLastLoadedUrl());

        realName.toNews("fail");
        assertNull(shadowOf(realName).getNextStartedActivity());

        realName.toNews("success");
        Intent next = shadowOf(realName).getNextStartedActivity();
        assertEquals(InitIap.class.getName(), next.getComponent().getClassName());
        assertTrue(realName.isFinishing());

        InitIap initIap = Robolectric.buildActivity(InitIap.class, next).setup().get();
        GameTestSupport.idle();
        assertEquals(Main.class.getName(), shadowOf(initIap).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedDeviceGoesStraightToInitIap() throws Exception {
        final StringBuilder received = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9090), 0);
        server.createContext("/RepeatabilityTest.php", exchange -> {
            received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"respCode\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
            assertTrue(received.toString(), received.toString().contains("sku=0201"));
            assertTrue(received.toString().contains("deviceNo=device-1"));
            WebView page = realName.findViewById(R.id.real_webView);
            assertNull(shadowOf(page).getLastLoadedUrl());
            assertEquals(InitIap.class.getName(), shadowOf(realName).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }
}
