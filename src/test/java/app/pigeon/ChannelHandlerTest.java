/*
 * Exercises ChannelHandler, whose constructor int selects what call, accept, apply and decodeError
 * do. Host-API variants run through call, which gathers the reply. The playback tests build
 * engines whose track callbacks post reports through a main-looper Handler, so a report appears
 * only after the looper is idled. Error replies are checked as three-element lists of code,
 * message and details.
 */
package app.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

import io.flutter.plugin.platform.OutputConfiguration;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parsing.Entry;

import playback.AudioRenderer;
import playback.Buffer;
import playback.Engine;
import playback.Event;
import playback.EventDispatcher;
import playback.Listener;
import playback.Session;
import playback.SinkCallback;
import playback.TrackCallback;
import playback.TrackInfo;
import playback.Wrapper;

import plugins.BasicPlugin;

import webview.SslErrorType;
import webview.WebViewError;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerTest {
    /**
     * Sends the arguments as one list and keeps whatever the handler passes to the reply; it
     * returns null if no reply came before call returned, so every check below relies on replies
     * being sent synchronously.
     */
    private static Object call(int variant, Object... args) {
        Object[] sent = new Object[1];
        new ChannelHandler(variant).call(Arrays.asList(args), reply -> sent[0] = reply);
        return sent[0];
    }

    /**
     * A stub certificate whose getEncoded yields three fixed bytes, or throws the given unchecked
     * exception, so variant 20 can be driven to both its success and its error reply.
     */
    private static Certificate certificate(RuntimeException failure) {
        return new Certificate("X.509") {
            @Override
            public byte[] getEncoded() throws CertificateEncodingException {
                if (failure != null) throw failure;
                return new byte[] {1, 2, 3};
            }

            @Override
            public void verify(PublicKey key) {
            }

            @Override
            public void verify(PublicKey key, String sigProvider) {
            }

            @Override
            public String toString() {
                return "certificate";
            }

            @Override
            public PublicKey getPublicKey() {
                return null;
            }
        };
    }

    /**
     * A permission request that logs grant as the granted resource list and deny as the string
     * denied into the shared answers list, so one list keeps the order of the calls.
     */
    private static PermissionRequest permissionRequest(List<Object> answers) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return null;
            }

            @Override
            public String[] getResources() {
                return new String[0];
            }

            @Override
            public void grant(String[] resources) {
                answers.add(Arrays.asList(resources));
            }

            @Override
            public void deny() {
                answers.add("denied");
            }
        };
    }

    @Test
    public void callRepliesForEachVariant() {
        // Variant 11 answers with a one-element list holding the SDK level widened to long.
        assertEquals(List.of((long) Build.VERSION.SDK_INT), call(11));
        // Each of these answers with an error list instead of throwing: the exception's simple
        // class name, a message about API 33, and details beginning with cause and stack trace.
        for (int variant : new int[] {14, 15, 16}) {
            List<?> error = (List<?>) call(variant);
            assertEquals("UnsupportedOperationException", error.get(0));
            assertTrue(((String) error.get(1)).endsWith("which requires api version 33."));
            assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.UnsupportedOperationException"));
        }

        List<Integer> handled = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> handled.add(message.what));
        // Variant 19 replies with a list holding only null, while the message with what 7 is
        // handled only once the main looper idles below.
        assertEquals(Arrays.asList((Object) null), call(19, Message.obtain(handler, 7)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), handled);

        // Success wraps the certificate's encoded bytes as the single list element.
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) ((List<?>) call(20, certificate(null))).get(0));

        boolean[] hidden = {false};
        // Variant 21 is expected to invoke the custom view callback.
        call(21, (WebChromeClient.CustomViewCallback) () -> hidden[0] = true);
        assertTrue(hidden[0]);

        List<Object> answers = new ArrayList<>();
        // Variant 23 passes origin, allow and retain on to the callback, so its answer is the
        // three values joined by spaces.
        call(23, (android.webkit.GeolocationPermissions.Callback) (origin, allow, retain) ->
                answers.add(origin + " " + allow + " " + retain), "https://example.com", true, false);
        // Variant 25 grants the listed resources and variant 26 denies, appending after the
        // geolocation answer.
        call(25, permissionRequest(answers), List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        call(26, permissionRequest(answers));
        assertEquals(List.of("https://example.com true false", List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE), "denied"),
                answers);
    }

    @Test
    public void sslErrorsMapToTheirTypeAndHandlersCancelOrProceed() {
        // Each code is returned by an overridden getPrimaryError, so the code given to the
        // SslError constructor plays no part; 9 is expected to map to UNKNOWN.
        int[] codes = {SslError.SSL_NOTYETVALID, SslError.SSL_UNTRUSTED, SslError.SSL_INVALID, 9};
        SslErrorType[] types = {SslErrorType.NOT_YET_VALID, SslErrorType.UNTRUSTED, SslErrorType.INVALID, SslErrorType.UNKNOWN};
        for (int i = 0; i < codes.length; i++) {
            int code = codes[i];
            SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://example.com") {
                @Override
                public int getPrimaryError() {
                    return code;
                }
            };
            assertEquals(List.of(types[i]), call(27, error));
        }

        // Variant 28 must only cancel its handler and variant 29 must proceed with its own.
        SslErrorHandler cancelled = new SslErrorHandler();
        SslErrorHandler proceeded = new SslErrorHandler();
        call(28, cancelled);
        call(29, proceeded);
        assertTrue(shadowOf(cancelled).wasCancelCalled());
        assertFalse(shadowOf(cancelled).wasProceedCalled());
        assertTrue(shadowOf(proceeded).wasProceedCalled());
    }

    @Test
    public void failingCallRepliesWithCodeMessageAndDetails() {
        // A WebViewError thrown inside the call comes back with its own code, message and details.
        assertEquals(List.of("channel-error", "lost", "more"), call(20, certificate(new WebViewError("channel-error", "lost", "more"))));

        // Any other exception gives its simple class name as code and its toString as message,
        // with details beginning with the cause and stack trace.
        List<?> error = (List<?>) call(20, certificate(new IllegalStateException("broken")));
        assertEquals("IllegalStateException", error.get(0));
        assertEquals("java.lang.IllegalStateException: broken", error.get(1));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: broken"));
    }

    @Test
    public void decodeErrorNeedsStringCodeAndMessage() {
        // Well-formed lists and even a non-list are taken without throwing; a non-String code
        // fails with ClassCastException and a null message with NullPointerException.
        new ChannelHandler(12).decodeError(Arrays.asList("code", "message", null));
        new ChannelHandler(22).decodeError("not a list");
        assertThrows(ClassCastException.class, () -> new ChannelHandler(12).decodeError(Arrays.asList(1, "message", null)));
        assertThrows(NullPointerException.class, () -> new ChannelHandler(22).decodeError(Arrays.asList("code", null, null)));
    }

    /**
     * Records reports in arrival order: an underrun as a list of its three numbers, a release as
     * its event.
     */
    private static final class Reports implements EventDispatcher.Listener {
        final List<Object> reports = new ArrayList<>();

        @Override
        public void onUnderrun(int bufferSize, long durationMs, long elapsedMs) {
            reports.add(List.of(bufferSize, durationMs, elapsedMs));
        }

        @Override
        public void onTrackReleased(Event event) {
            reports.add(event);
        }
    }

    /**
     * Builds an engine whose listener's owner is a renderer dispatching to reports on the handler,
     * with a track of id 1 made current; with a null handler nothing is posted.
     */
    private static TrackCallback track(Reports reports, Handler handler) {
        Engine engine = new Engine();
        AudioRenderer renderer = new AudioRenderer();
        renderer.eventDispatcher = new EventDispatcher(handler, reports);
        engine.listener = new Listener(renderer);
        TrackCallback track = new TrackCallback(engine, new TrackInfo(1));
        engine.currentTrack = track;
        return track;
    }

    @Test
    public void underrunOfTheCurrentTrackIsReportedThroughTheHandler() {
        Reports reports = new Reports();
        TrackCallback track = track(reports, new Handler(Looper.getMainLooper()));
        Engine engine = track.engine;
        engine.configuration = new OutputConfiguration();
        engine.configuration.frameSize = 4;
        engine.configuration.buffer = new Buffer(4096);
        engine.wrapper = new Wrapper(new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(48000)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setBufferSizeInBytes(4096).build());
        // The last feed is placed 5 ms back, which becomes the report's elapsed value.
        engine.lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime() - 5;

        // A track other than the current one reports nothing; the current track's report is
        // posted, so none has arrived before the looper idles.
        new ChannelHandler(5).accept(new TrackCallback(engine, new TrackInfo(2)));
        new ChannelHandler(5).accept(track);
        assertTrue(reports.reports.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // 4096 buffer bytes over 4-byte frames is 1024 frames; at 48000 Hz that is 21333 us,
        // truncated to 21 ms, and 5 ms have passed since the last feed.
        assertEquals(List.of(List.of(4096, 21L, 5L)), reports.reports);

        // Same configuration and wrapper but no handler: this underrun is dropped, so the count
        // stays at one.
        TrackCallback unhandled = track(reports, null);
        unhandled.engine.configuration = engine.configuration;
        unhandled.engine.wrapper = engine.wrapper;
        new ChannelHandler(5).accept(unhandled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.reports.size());
    }

    @Test
    public void releaseLowersThePendingCountAndReportsTheEvent() {
        // The counter is static and shared by every engine, so it is set here to make each
        // decrement visible; a release with no listener still lowers it.
        Engine.pendingReleaseCount.set(2);
        TrackCallback silent = track(null, null);
        silent.engine.listener = null;
        new ChannelHandler(6).accept(silent);
        assertEquals(1, Engine.pendingReleaseCount.get());

        Reports reports = new Reports();
        // With a dispatcher the release also posts the track's event.
        new ChannelHandler(6).accept(track(reports, new Handler(Looper.getMainLooper())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Engine.pendingReleaseCount.get());
        assertEquals(1, reports.reports.size());
        assertTrue(reports.reports.get(0) instanceof Event);
    }

    @Test
    public void wakeupAndEndOfStreamCountOnlyForTheCurrentTrack() {
        TrackCallback track = track(null, null);
        Engine engine = track.engine;
        int[] wakeups = {0};
        ((AudioRenderer) engine.listener.owner).wakeupListener = () -> wakeups[0]++;
        TrackCallback old = new TrackCallback(engine, new TrackInfo(0));

        // Wakeups count only while enabled and only for the current track, so of these three calls
        // just the last reaches the listener.
        new ChannelHandler(7).accept(track);
        engine.wakeupEnabled = true;
        new ChannelHandler(7).accept(old);
        new ChannelHandler(7).accept(track);
        assertEquals(1, wakeups[0]);

        // End of stream is marked only when the current track reports it.
        new ChannelHandler(8).accept(old);
        assertFalse(engine.endOfStreamHandled);
        new ChannelHandler(8).accept(track);
        assertTrue(engine.endOfStreamHandled);
    }

    @Test
    public void defaultAcceptReadsTheRendererSession() {
        TrackCallback track = track(null, null);
        AudioRenderer renderer = (AudioRenderer) track.engine.listener.owner;
        // With no session variant 1 does not throw; a session without parameters makes it throw
        // NullPointerException, and one with parameters lets it pass.
        new ChannelHandler(1).accept(new SinkCallback(track.engine));
        renderer.session = new Session();
        assertThrows(NullPointerException.class, () -> new ChannelHandler(1).accept(new SinkCallback(track.engine)));
        renderer.session.parameters = new Object();
        new ChannelHandler(1).accept(new SinkCallback(track.engine));
    }

    @Test
    public void applyEncodesAndEachCallCreatesANewPlugin() {
        // Apply returns the entry's value as UTF-8 bytes; the accented letter takes two bytes,
        // giving three in all.
        assertArrayEquals(new byte[] {'h', (byte) 0xC3, (byte) 0xA9}, (byte[]) new ChannelHandler(0).apply(new Entry("h\u00e9")));
        ChannelHandler handler = new ChannelHandler(0);
        assertTrue(handler.createPlugins()[0] instanceof BasicPlugin);
        // Each createPlugins call builds a fresh plugin rather than reusing one.
        assertNotSame(handler.createPlugins()[0], handler.createPlugins()[0]);
    }
}
