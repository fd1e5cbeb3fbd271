/*
 * Tests the static helpers of AndroidUtils and ClientHolder against Robolectric shadows: launching
 * intent URLs with a fallback, HDR detection, the cached instant-app answer, receiver
 * registration, starting a foreground service, RemoteInput data types and the shared client. Some
 * tests write AndroidUtils' static fields directly, so each one sets what it depends on first.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openIntentUrlLaunchesOnlyBrowsableIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither a plain https URL nor null is launched; both report ok as false.
        assertEquals(false, AndroidUtils.openIntentUrl(activity, "https://example.com").get("ok"));
        assertEquals(false, AndroidUtils.openIntentUrl(activity, null).get("ok"));

        String url = "intent://host/path#Intent;scheme=app;component=com.other/.Target;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.com;end";
        // The intent URL is launched, with the browsable category added and the component named in
        // the URL dropped from the started intent.
        assertEquals(true, AndroidUtils.openIntentUrl(activity, url).get("ok"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());

        // Once unresolvable activities make the launch fail, the result reports ok as false and
        // the decoded browser_fallback_url as fallback.
        shadowOf(app).checkActivities(true);
        Map<String, Object> failed = AndroidUtils.openIntentUrl(activity, url);
        assertEquals(false, failed.get("ok"));
        assertEquals("https://example.com", failed.get("fallback"));
        // Replacing https turns the fallback into an http URL, which comes back as null under a
        // fallback key that is still present.
        failed = AndroidUtils.openIntentUrl(activity, url.replace("https", "http"));
        assertEquals(false, failed.get("ok"));
        assertTrue(failed.containsKey("fallback"));
        assertNull(failed.get("fallback"));
    }

    @Test
    public void hdrSupportNeedsDolbyVision() {
        Display display = ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(0);
        // No HDR types and HDR_TYPE_HDR10 alone both give false; only a display also listing
        // HDR_TYPE_DOLBY_VISION gives true.
        assertFalse(AndroidUtils.hasHdrSupport(app));
        shadowOf(display).setDisplayHdrCapabilities(0, 1000f, 500f, 0.1f, Display.HdrCapabilities.HDR_TYPE_HDR10);
        assertFalse(AndroidUtils.hasHdrSupport(app));
        shadowOf(display).setDisplayHdrCapabilities(0, 1000f, 500f, 0.1f,
                Display.HdrCapabilities.HDR_TYPE_HDR10, Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION);
        assertTrue(AndroidUtils.hasHdrSupport(app));
    }

    @Test
    public void instantAppAnswerIsCachedForTheSameApplicationContext() {
        // Clearing the stored context forces a fresh answer, after which the application is kept
        // as the cache key.
        AndroidUtils.appContext = null;
        assertFalse(AndroidUtils.isInstantApp(app));
        assertSame(app, AndroidUtils.appContext);

        // A wrapper of the same application still gets the planted cached true; once the stored
        // key is a different object, the answer is computed again and is false.
        AndroidUtils.instantAppCache = true;
        assertTrue(AndroidUtils.isInstantApp(new ContextWrapper(app)));
        AndroidUtils.appContext = new ContextWrapper(app);
        assertFalse(AndroidUtils.isInstantApp(app));
    }

    @Test
    public void registeredReceiverGetsBroadcasts() {
        List<String> received = new ArrayList<>();
        AndroidUtils.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("test.PING"));
        app.sendBroadcast(new Intent("test.PING"));
        // Delivery happens on the main looper, so it must idle first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("test.PING"), received);
    }

    @Test
    public void startsForegroundServiceAndAllowsDataType() {
        Intent intent = new Intent("test.SERVICE").setPackage(app.getPackageName());
        AndroidUtils.startForegroundService(app, intent);
        assertSame(intent.getAction(), shadowOf(app).getNextStartedService().getAction());

        RemoteInput.Builder builder = new RemoteInput.Builder("reply");
        // allowDataType is expected to add the MIME type to the builder's allowed set.
        AndroidUtils.allowDataType(builder, "image/png");
        assertTrue(builder.build().getAllowedDataTypes().contains("image/png"));
    }

    @Test
    public void clientHolderSharesOneClientOnTheApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An activity and the application get the same client, built on the application context.
        assertSame(ClientHolder.getClient(activity), ClientHolder.getClient(app));
        assertSame(app, ClientHolder.getClient(activity).context);
    }
}
