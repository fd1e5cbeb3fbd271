/*
 * Static helpers over Android APIs. They check the default display for Dolby Vision HDR, expose
 * Location accuracy values, and launch intent: URLs in a restricted form. They also detect
 * instant-app mode, register receivers, mark RemoteInput data types and start foreground services.
 * isInstantApp() keeps the only shared state: a cached answer tied to the application context it
 * was computed for, guarded by the class lock.
 */
package platform;

import android.app.Activity;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.view.Display;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

import maps.MapUtils;

import sdk.SdkLevels;

import tuples.Tuple;

public abstract class AndroidUtils {
    /**
     * Cached result of {@link #isInstantApp(Context)}.
     */
    public static Boolean instantAppCache;

    /**
     * Application context associated to the cached result. Used to detect when we have a different
     * application context, so we can ignore a stale cache.
     */
    public static Context appContext;

    public static boolean hasHdrSupport(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // A missing DisplayManager or default display gives false.
        Display display = displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        if (display != null && display.isHdr()) {
            Display.HdrCapabilities hdrCap = display.getHdrCapabilities();
            if (hdrCap == null) {
                return false;
            }
            // Returns true only for Dolby Vision. A display that lists only other HDR types still
            // gives false.
            for (int hdrType : hdrCap.getSupportedHdrTypes()) {
                if (hdrType == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    return true;
                }
            }
        }
        return false;
    }

    public static float getBearingAccuracy(Location loc) {
        return loc.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracy(Location loc) {
        return loc.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location loc) {
        return loc.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location loc) {
        return loc.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location loc) {
        return loc.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location loc) {
        return loc.hasVerticalAccuracy();
    }

    public static Map<String, Object> openIntentUrl(Activity activity, String url) {
        if (url == null || !url.startsWith("intent:")) {
            return Collections.singletonMap("ok", false);
        }

        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException | RuntimeException e) {
            return Collections.singletonMap("ok", false);
        }

        // With the component and selector cleared and BROWSABLE required, the system resolves the
        // intent only to activities that declare the BROWSABLE category, never to a fixed target.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        // Drop any URI permission grants carried by the intent
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

        String fallback = null;
        try {
            fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null && !fallback.startsWith("https://")) {
                fallback = null;
            }
        } catch (RuntimeException e) {
            fallback = null;
        }

        try {
            activity.startActivity(intent);
            return Collections.singletonMap("ok", true);
        } catch (RuntimeException e) {
            // Every launch failure, ActivityNotFoundException and SecurityException among them,
            // returns the same map, so the caller can open the fallback.
            return MapUtils.mapOf(new Tuple[] {
                new Tuple("ok", Boolean.FALSE),
                new Tuple("fallback", fallback)
            });
        }
    }

    /**
     * Determine whether this application is being run in an instant app.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();

        // The cache is used only when the application context is the same object it was computed
        // for. A different context forces a fresh lookup.
        if (appContext != null && instantAppCache != null && appContext == applicationContext) {
            return instantAppCache;
        }

        // Reset before the lookup, so a lookup that throws leaves no earlier answer in the cache.
        instantAppCache = null;
        if (SdkLevels.isAtLeastO()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                // Before O the answer depends only on whether the instant-apps runtime class can
                // be loaded.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException ignored) {
                instantAppCache = false;
            }
        }
        // Stored only after the lookup succeeds, so cache and context always belong together.
        appContext = applicationContext;
        return instantAppCache;
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Passes no broadcast permission, no scheduler Handler and flags 0. The return value is
        // the first matching sticky broadcast, or null.
        return context.registerReceiver(receiver, intentFilter, null, null, 0);
    }

    public static void allowDataType(RemoteInput.Builder builder, String dataType) {
        builder.setAllowDataType(dataType, true);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground soon after it starts, or the system stops
        // the app.
        context.startForegroundService(intent);
    }
}
