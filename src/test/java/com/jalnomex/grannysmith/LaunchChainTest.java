/*
 * Tests the first screens. With no verification server reachable, RealNameActivity loads the
 * real-name page for this device, and only a "success" callback moves on to InitIap and then Main.
 * With a local HTTPS server that answers the check as verified, the screen skips the page and goes
 * straight to InitIap. The server holds its reply on a latch to show that the check runs off the
 * main thread.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Before
    public void setUp() {
        // device-1 is what both the page URL and the check's request body carry as deviceNo.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void unverifiedDeviceShowsTheRealNamePageAndSuccessLeadsToMain() throws Exception {
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        WebView page = realName.findViewById(R.id.real_webView);
        // The URL appears only after the failed check returns on its background thread.
        GameTestSupport.await("the real-name page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://authorization.gamepublisher.example:9090/index.html?sku=0201&deviceNo=device-1",
                shadowOf(page).getLastLoadedUrl());

        // A fail callback must start no activity.
        realName.toNews("fail");
        assertNull(shadowOf(realName).getNextStartedActivity());

        realName.toNews("success");
        Intent next = shadowOf(realName).getNextStartedActivity();
        assertEquals(InitIap.class.getName(), next.getComponent().getClassName());
        assertTrue(realName.isFinishing());

        InitIap initIap = Robolectric.buildActivity(InitIap.class, next).setup().get();
        // Idling lets InitIap's purchase init complete, after which Main is the next started
        // activity.
        GameTestSupport.idle();
        assertEquals(Main.class.getName(), shadowOf(initIap).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedDeviceGoesStraightToInitIap() throws Exception {
        final StringBuilder received = new StringBuilder();
        final CountDownLatch release = new CountDownLatch(1);
        // Binds port 9090 locally, the port the verification host is reached on.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9090), 0);
        SSLContext tls = trustedTestCertificate();
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Swapped so that HttpsURLConnection clients in this JVM trust the test certificate; the
        // previous factory is put back in finally.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server.createContext("/RepeatabilityTest.php", exchange -> {
            // The request body is kept before the wait, so it can still be checked after the
            // screen moves on.
            received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                // Holds the reply until the test releases it, or for at most ten seconds, so the
                // screen is built while the check is still in flight.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] answer = "{\"respCode\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
            // setup() has returned while the server still holds the reply, so the check cannot be
            // blocking the main thread.
            assertFalse("the screen waits for the check off the main thread", realName.isFinishing());
            release.countDown();
            // Polls with the main looper running, since the result is posted back from the check's
            // thread.
            GameTestSupport.await("the check", realName::isFinishing);
            assertTrue(received.toString(), received.toString().contains("sku=0201"));
            assertTrue(received.toString().contains("deviceNo=device-1"));
            WebView page = realName.findViewById(R.id.real_webView);
            // A verified device never loads the page.
            assertNull(shadowOf(page).getLastLoadedUrl());
            assertEquals(InitIap.class.getName(), shadowOf(realName).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }

    /** A key and certificate for the verification host, made by the JDK's keytool and trusted here. */
    private static SSLContext trustedTestCertificate() throws Exception {
        File store = File.createTempFile("tls", ".p12");
        // Deleted so that keytool creates the keystore itself, since an existing empty file is not
        // a keystore it can load.
        store.delete();
        store.deleteOnExit();
        String host = "authorization.gamepublisher.example";
        // The CN and a DNS SAN both name the verification host, so the certificate passes host
        // name checks for it.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "server",
                "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as the trust store, so clients trust exactly this self-signed
        // certificate.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }
}
