/*
 * Routes calls from several callback interfaces through one final class whose integer variant, set
 * once in the constructor, chooses the behaviour inside each interface method. accept forwards
 * track events from a playback engine to the owning AudioRenderer: progress and release reports
 * are posted to the renderer's event handler, wakeups go to its wakeup listener, and an
 * end-of-stream flag is set on the engine. call unpacks a list of arguments, performs one platform
 * WebView, permission, certificate or SSL action, and answers through a Reply with either a
 * one-element result list or a three-element error list. decodeError builds a GeocodingError or
 * WebViewError from a reply, and apply encodes an Entry's value through AbstractParser. Each
 * switch sends unnamed variants to its default branch, so a handler must be built with a variant
 * that fits the method its caller invokes.
 */
package app.pigeon;

import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import androidx.datastore.preferences.protobuf.Strings;

import geocoding.GeocodingError;

import io.flutter.plugin.platform.OutputConfiguration;

import lifecycle.Lifecycle;
import lifecycle.Payload;

import media.MediaUtil;

import messaging.Callback;
import messaging.Observer;
import messaging.Reply;

import parsing.AbstractParser;
import parsing.Entry;

import playback.AudioRenderer;
import playback.Buffer;
import playback.Engine;
import playback.Event;
import playback.EventDispatcher;
import playback.Listener;
import playback.RendererBase;
import playback.ReportTask;
import playback.Session;
import playback.SinkCallback;
import playback.TrackCallback;
import playback.WakeupListener;
import playback.Wrapper;

import plugins.BasicPlugin;
import plugins.Hook;
import plugins.Plugin;

import providers.Provider;

import webview.SslErrorType;
import webview.WebViewError;

public final class ChannelHandler
implements Consumer,
Function,
Lifecycle,
Observer,
Callback,
Provider,
Hook {
    /**
     * Selects the branch in accept (0, 5, 6, 7, 8), call (11, 14 to 16, 19 to 21, 23, 25 to 28)
     * and decodeError (12, 13, 22); any other value reaches the default branch of whichever method
     * is called. Being final, it cannot change after construction, so one instance keeps one
     * behaviour for its whole life.
     */
    public final int variant;

    public ChannelHandler(int variant) {
        this.variant = variant;
    }

    /**
     * Always throws; the message is the text followed by the decimal value, so ("size ", 7) gives
     * an IllegalArgumentException with message "size 7". Callers can treat a call to it as not
     * returning.
     */
    public static void throwInvalidArgument(String message, long value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    private final void onCreate(Payload payload) {
    }

    private final void onResume(Payload payload) {
    }

    private final void onPause(Payload payload) {
    }

    private final void onDestroy(Payload payload) {
    }

    /**
     * Each branch casts its argument to the type that variant expects, so a wrong type throws
     * ClassCastException instead of being ignored. The TrackCallback branches 5, 7 and 8 act only
     * for the engine's current track, so events from a track that has since been replaced are
     * dropped.
     */
    @Override
    public void accept(Object object) {
        switch (this.variant) {
            // Has no effect beyond checks: the cast throws ClassCastException for a
            // non-ChannelEntry, and getClass on a null argument throws NullPointerException.
            case 0: {
                ((ChannelEntry) object).getClass();
                return;
            }
            case 5: {
                TrackCallback callback = (TrackCallback) object;
                Engine engine = callback.engine;
                // Reports only when this callback belongs to the track the engine is currently
                // using and a listener is set; otherwise nothing is computed or posted.
                if (callback.equals(engine.currentTrack) && engine.listener != null) {
                    OutputConfiguration configuration = engine.configuration;
                    int frameSize = configuration.frameSize;
                    long durationUs;
                    // A frame size of -1 means no duration can be derived from the buffer, so the
                    // fixed value in the else branch is reported instead.
                    if (frameSize != -1) {
                        // Integer division counts whole frames: a 4096-byte buffer with 4-byte
                        // frames gives 1024, and 4097 bytes still gives 1024. The frame count is
                        // then turned into microseconds at the track's sample rate.
                        long frames = ((Buffer) configuration.buffer).size / frameSize;
                        Wrapper wrapper = engine.wrapper;
                        wrapper.getClass();
                        durationUs = MediaUtil.sampleCountToDurationUs(frames, wrapper.track.getSampleRate());
                    } else {
                        // Equals Long.MIN_VALUE + 1 and is passed through usToMs below just like a
                        // computed duration.
                        durationUs = -9223372036854775807L;
                    }
                    // Time since the engine last recorded a feed, measured on the monotonic
                    // elapsedRealtime clock so changes to the wall clock don't distort it.
                    long elapsedMs = SystemClock.elapsedRealtime() - engine.lastFeedElapsedRealtimeMs;
                    Listener listener = engine.listener;
                    // The buffer size is read again from the same configuration and sent along
                    // with the duration in milliseconds and the elapsed time.
                    int bufferSize = ((Buffer) engine.configuration.buffer).size;
                    long durationMs = MediaUtil.usToMs(durationUs);
                    EventDispatcher eventDispatcher = ((AudioRenderer) listener.owner).eventDispatcher;
                    Handler handler = eventDispatcher.handler;
                    // The report is posted rather than run inline, so the dispatcher's code runs
                    // on its handler's thread; with no handler the report is dropped.
                    if (handler != null) {
                        handler.post(new ReportTask(eventDispatcher, bufferSize, durationMs, elapsedMs));
                    }
                }
                return;
            }
            case 6: {
                TrackCallback callback = (TrackCallback) object;
                callback.getClass();
                // The count is static and shared by every Engine, and it is decremented before the
                // listener check, so it falls even when nobody listens and whether or not this
                // callback is the current track.
                Engine.pendingReleaseCount.getAndDecrement();
                Listener listener = callback.engine.listener;
                if (listener != null) {
                    int id = callback.info.id;
                    Event event = new Event();
                    EventDispatcher eventDispatcher = ((AudioRenderer) listener.owner).eventDispatcher;
                    Handler handler = eventDispatcher.handler;
                    if (handler != null) {
                        // Release reports carry a fresh Event and a 0 argument; as in variant 5
                        // they are dropped when the dispatcher has no handler.
                        handler.post(new ReportTask(eventDispatcher, event, 0));
                    }
                }
                return;
            }
            case 7: {
                TrackCallback callback = (TrackCallback) object;
                Engine engine = callback.engine;
                if (callback.equals(engine.currentTrack)) {
                    Listener listener = engine.listener;
                    // Four conditions must all hold before a wakeup: current track, a listener,
                    // wakeupEnabled set on the engine, and a wakeup listener on the renderer.
                    if (listener != null && engine.wakeupEnabled) {
                        WakeupListener wakeupListener = ((AudioRenderer) listener.owner).wakeupListener;
                        if (wakeupListener != null) {
                            wakeupListener.onWakeup();
                        }
                    }
                }
                return;
            }
            case 8: {
                TrackCallback callback = (TrackCallback) object;
                Engine engine = callback.engine;
                if (callback.equals(engine.currentTrack)) {
                    // Set only for the current track, so a finished earlier track cannot mark the
                    // new one as ended.
                    engine.endOfStreamHandled = true;
                }
                return;
            }
            default: {
                // Every variant not named above lands here and expects a SinkCallback; the
                // listener's owner must be an AudioRenderer or the cast throws.
                Listener listener = ((SinkCallback) object).engine.listener;
                if (listener != null) {
                    RendererBase renderer = (AudioRenderer) listener.owner;
                    Session session;
                    // The session is read under the renderer's lock, which is released before the
                    // session's lock is taken, so this code never holds the two locks together.
                    synchronized (renderer.lock) {
                        session = renderer.session;
                    }
                    if (session != null) {
                        synchronized (session.lock) {
                            // Touches parameters only to check them; a null parameters object
                            // throws NullPointerException while the session lock is held.
                            session.parameters.getClass();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // The input must be an Entry; any other type throws a ClassCastException.
        return AbstractParser.encode(((Entry) object).value);
    }

    /**
     * Both start and stop have empty bodies, so these lifecycle events change nothing in this
     * handler.
     */
    @Override
    public void onStart(Payload payload) {
    }

    @Override
    public Plugin[] createPlugins() {
        // A new BasicPlugin and a new array are created per call, so separate calls never share
        // plugin instances.
        return new Plugin[]{new BasicPlugin()};
    }

    /**
     * Each variant sends exactly one reply. On success the result goes through
     * Collections.singletonList, with null for calls that return nothing. On failure the reply is a
     * three-element list of code, message and details.
     */
    @Override
    public void call(Object object, Reply reply) {
        // Arguments are unpacked before each try block, so a null, missing or wrongly typed
        // argument throws out of call and no reply is sent; only failures of the action itself
        // become error replies.
        switch (this.variant) {
            case 11: {
                List list;
                try {
                    // The int SDK level is widened to long, so the reply carries a Long.
                    list = Collections.singletonList((long) Build.VERSION.SDK_INT);
                } catch (Throwable e) {
                    // Known channel errors keep their own code, message and details; any other
                    // throwable is described by class name, toString and a cause-plus-stack-trace
                    // string.
                    if (e instanceof GeocodingError) {
                        Object[] values = new Object[3];
                        GeocodingError error = (GeocodingError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        // For example, an IllegalStateException with message "closed" gives
                        // "IllegalStateException", then "java.lang.IllegalStateException: closed",
                        // then a string starting "Cause: " followed by the cause and the stack
                        // trace from Log.getStackTraceString.
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            // Variants 14, 15 and 16 run no action: they build the exception only to describe it
            // and send it as an error reply, and it is never thrown. It is created without a
            // cause, and its first element is "UnsupportedOperationException".
            case 14: {
                String[] values = new String[3];
                Throwable e = new UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.");
                values[0] = e.getClass().getSimpleName();
                values[1] = e.toString();
                values[2] = Strings.concat("Cause: ", e.getCause(), ", Stacktrace: ",
                        Log.getStackTraceString(e));
                reply.send(Arrays.asList(values));
                return;
            }
            case 15: {
                String[] values = new String[3];
                Throwable e = new UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.");
                values[0] = e.getClass().getSimpleName();
                values[1] = e.toString();
                values[2] = Strings.concat("Cause: ", e.getCause(), ", Stacktrace: ",
                        Log.getStackTraceString(e));
                reply.send(Arrays.asList(values));
                return;
            }
            case 16: {
                String[] values = new String[3];
                Throwable e = new UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.");
                values[0] = e.getClass().getSimpleName();
                values[1] = e.toString();
                values[2] = Strings.concat("Cause: ", e.getCause(), ", Stacktrace: ",
                        Log.getStackTraceString(e));
                reply.send(Arrays.asList(values));
                return;
            }
            case 19: {
                // getClass serves as a null check here and in the branches below: a null list or
                // null element throws NullPointerException before any cast.
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                Message message = (Message) first;
                List list;
                try {
                    // Queues the Message on its target Handler; null is sent once it is queued,
                    // before the target handles it.
                    message.sendToTarget();
                    list = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            case 20: {
                // Only the first list element is read; any further elements are ignored.
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                Certificate certificate = (Certificate) first;
                List list;
                try {
                    byte[] encoded;
                    try {
                        encoded = certificate.getEncoded();
                    } catch (CertificateEncodingException e) {
                        // The checked encoding exception is wrapped so the outer catch reports it;
                        // the reply then names RuntimeException, and the encoding failure shows up
                        // as the cause in the third element.
                        throw new RuntimeException(e);
                    }
                    // On success the reply holds the certificate's encoded bytes as one byte
                    // array.
                    list = Collections.singletonList(encoded);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            case 21: {
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                WebChromeClient.CustomViewCallback callback = (WebChromeClient.CustomViewCallback) first;
                List list;
                try {
                    // Tells the WebView the custom view was hidden; the reply carries null on
                    // success.
                    callback.onCustomViewHidden();
                    list = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            case 23: {
                object.getClass();
                // Expects four elements in order: the geolocation callback, the origin string,
                // whether to allow, and whether the decision is kept; a list shorter than four
                // throws IndexOutOfBoundsException before the try.
                List list = (List) object;
                Object first = list.get(0);
                first.getClass();
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) first;
                Object second = list.get(1);
                second.getClass();
                String origin = (String) second;
                Object third = list.get(2);
                third.getClass();
                // Unboxing cannot hit null here because getClass above already threw on it.
                boolean allow = (Boolean) third;
                Object fourth = list.get(3);
                fourth.getClass();
                boolean retain = (Boolean) fourth;
                List result;
                try {
                    callback.invoke(origin, allow, retain);
                    result = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        result = Arrays.asList(values);
                    } else {
                        result = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(result);
                return;
            }
            case 25: {
                object.getClass();
                List list = (List) object;
                Object first = list.get(0);
                first.getClass();
                PermissionRequest request = (PermissionRequest) first;
                Object second = list.get(1);
                second.getClass();
                List resources = (List) second;
                List result;
                try {
                    // Copies the resource names into a String array; an element that is not a
                    // String throws ArrayStoreException inside the try and is reported as an error
                    // reply. An empty list grants an empty array.
                    request.grant((String[]) resources.toArray(new String[0]));
                    result = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        result = Arrays.asList(values);
                    } else {
                        result = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(result);
                return;
            }
            case 26: {
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                PermissionRequest request = (PermissionRequest) first;
                List list;
                try {
                    // Rejects the whole request; unlike variant 25 no resource list is read, so
                    // only the first element is needed.
                    request.deny();
                    list = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            case 27: {
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                SslError sslError = (SslError) first;
                List list;
                try {
                    // Checks run in a fixed order and the first match wins; SSL_EXPIRED gives
                    // EXPIRED, SSL_INVALID gives INVALID, and any code outside the six listed
                    // gives UNKNOWN rather than an exception.
                    int primaryError = sslError.getPrimaryError();
                    // Maps the primary SSL error code to its enum constant.
                    list = Collections.singletonList(primaryError != SslError.SSL_NOTYETVALID
                            ? primaryError != SslError.SSL_EXPIRED
                            ? primaryError != SslError.SSL_IDMISMATCH
                            ? primaryError != SslError.SSL_UNTRUSTED
                            ? primaryError != SslError.SSL_DATE_INVALID
                            ? primaryError != SslError.SSL_INVALID ? SslErrorType.UNKNOWN : SslErrorType.INVALID
                            : SslErrorType.DATE_INVALID : SslErrorType.UNTRUSTED : SslErrorType.ID_MISMATCH : SslErrorType.EXPIRED
                            : SslErrorType.NOT_YET_VALID);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            case 28: {
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                SslErrorHandler handler = (SslErrorHandler) first;
                List list;
                try {
                    // Cancels the pending SSL decision; variant 28 and the default branch take the
                    // same argument and differ only in cancel versus proceed.
                    handler.cancel();
                    list = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
            // Every variant not named above reaches this branch and proceeds past the SSL error,
            // so the first argument must be an SslErrorHandler for any such variant.
            default: {
                object.getClass();
                Object first = ((List) object).get(0);
                first.getClass();
                SslErrorHandler handler = (SslErrorHandler) first;
                List list;
                try {
                    handler.proceed();
                    list = Collections.singletonList(null);
                } catch (Throwable e) {
                    if (e instanceof WebViewError) {
                        Object[] values = new Object[3];
                        WebViewError error = (WebViewError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = error.details;
                        list = Arrays.asList(values);
                    } else {
                        list = Arrays.asList(new String[]{e.getClass().getSimpleName(), e.toString(),
                                Strings.concat("Cause: ", e.getCause(),
                                ", Stacktrace: ", Log.getStackTraceString(e))});
                    }
                }
                reply.send(list);
                return;
            }
        }
    }

    @Override
    public void onStop(Payload payload) {
    }

    // Builds the error from a reply; the error is not passed on.
    @Override
    public void decodeError(Object object) {
        // Variants 12 and 13 build GeocodingError and the others WebViewError; the four branches
        // differ only in the error type and the channel named in the connection message.
        switch (this.variant) {
            case 12:
                // A List with two or more elements supplies code and message from the first two,
                // both required non-null, and details from the third, which may be null; a List
                // with zero or one element builds nothing.
                if (object instanceof List) {
                    List list = (List) object;
                    if (list.size() > 1) {
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        String details = (String) list.get(2);
                        new GeocodingError(code, message, details);
                    }
                } else {
                    // Any reply that is not a List, including null, is taken as a failed
                    // connection, with code "channel-error" and empty details.
                    new GeocodingError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onError'.",
                            "");
                }
                return;
            case 13:
                if (object instanceof List) {
                    List list = (List) object;
                    if (list.size() > 1) {
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        String details = (String) list.get(2);
                        new GeocodingError(code, message, details);
                    }
                } else {
                    new GeocodingError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode'.",
                            "");
                }
                return;
            case 22:
                if (object instanceof List) {
                    List list = (List) object;
                    if (list.size() > 1) {
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        String details = (String) list.get(2);
                        new WebViewError(code, message, details);
                    }
                } else {
                    new WebViewError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.",
                            "");
                }
                return;
            // Every variant other than 12, 13 and 22 takes this branch and names the
            // JavaScriptChannel postMessage channel.
            default:
                if (object instanceof List) {
                    List list = (List) object;
                    if (list.size() > 1) {
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        String details = (String) list.get(2);
                        new WebViewError(code, message, details);
                    }
                } else {
                    new WebViewError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
                            "");
                }
                return;
        }
    }

    /**
     * Builds a handler the same way as the one-argument constructor, with only the variant stored.
     */
    public ChannelHandler(int variant, Object owner) {
        this.variant = variant;
    }
}
