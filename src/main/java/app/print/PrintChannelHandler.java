/*
 * Answers calls from the Flutter side of the app on a method channel, and also acts as the reply
 * callback for key events. onMethodCall() switches on the method name. It opens the system print
 * settings, returns the stored server URL, tenant key and admin key, validates and saves a new
 * configuration into the SettingsStore preferences, or returns the app's version name. Any other
 * name, or a null name, gets notImplemented().
 */
package app.print;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.appsigasv.sigaprint_mobile.MainActivity;

import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves two callbacks with different owners. reply() expects the owner to be another
 * PrintChannelHandler whose owner is an EventResponseHandler, and onMethodCall() expects a
 * MainActivity. Giving either path the wrong owner throws ClassCastException.
 */
public final class PrintChannelHandler implements MethodChannel.MethodCallHandler, BasicMessageChannel.Reply<Object> {
    public final Object owner;
    public PrintChannelHandler(Object owner) {
        this.owner = owner;
    }

    // Key event reply: forwards whether the event was handled.
    @Override
    public void reply(Object reply) {
        PrintChannelHandler handler = (PrintChannelHandler) this.owner;
        boolean handled = false;
        // A null reply counts as not handled. So does a JSON reply without a boolean handled
        // field, because the exception is only logged and handled stays false.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventChannel.EventResponseHandler) handler.owner).onFrameworkResponse(handled);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) throws PackageManager.NameNotFoundException, IOException, GeneralSecurityException {
        Context activity = (MainActivity) this.owner;
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if (method != null) {
            // Loop counter used only by the getConfig branch.
            int index = 0;
            switch (method) {
                case "openPrintSettings":
                    activity.startActivity(new Intent("android.settings.ACTION_PRINT_SETTINGS"));
                    result.success(Boolean.TRUE);
                    return;
                case "getConfig":
                    // The LinkedHashMap keeps the reply's keys in the order serverUrl, tenantKey,
                    // adminKey.
                    Pair[] pairs = new Pair[3];
                    PrintConfiguration config = SettingsStore.load(activity);
                    pairs[0] = new Pair("serverUrl", config.serverUrl);
                    pairs[1] = new Pair("tenantKey", config.tenantKey);
                    pairs[2] = new Pair("adminKey", config.adminKey);
                    Map values = new LinkedHashMap(MapsKt.mapCapacity(3));
                    while (index < 3) {
                        Pair pair = pairs[index];
                        values.put(pair.getFirst(), pair.getSecond());
                        index++;
                    }
                    result.success(values);
                    return;
                case "saveConfig":
                    // Each argument is normalized before validation. The URL is trimmed, the
                    // tenant key is trimmed and lowercased with Locale.ROOT, the admin key is
                    // trimmed, and a missing argument becomes an empty string.
                    String serverUrlArg = call.argument("serverUrl");
                    String trimmedUrl = serverUrlArg != null ? StringsKt.trim(serverUrlArg).toString() : null;
                    String adminKey = "";
                    String serverUrl = StringsKt.trimEnd(trimmedUrl == null ? "" : trimmedUrl, '/');
                    String tenantArg = call.argument("tenantKey");
                    String trimmedTenant;
                    String tenantKey;
                    if (tenantArg != null && (trimmedTenant = StringsKt.trim(tenantArg).toString()) != null) {
                        tenantKey = trimmedTenant.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(tenantKey, "toLowerCase(...)");
                    } else {
                        tenantKey = null;
                    }
                    if (tenantKey == null) {
                        tenantKey = "";
                    }
                    String adminArg = call.argument("adminKey");
                    String trimmedAdmin = adminArg != null ? StringsKt.trim(adminArg).toString() : null;
                    if (trimmedAdmin != null) {
                        adminKey = trimmedAdmin;
                    }
                    Intrinsics.checkNotNullParameter(serverUrl, "<this>");
                    if (serverUrl.startsWith("https://") && !StringsKt.isBlank(tenantKey) && adminKey.length() >= 32) {
                        Intrinsics.checkNotNullParameter(activity, "context");
                        SharedPreferences.Editor editor = SettingsStore.preferences(activity).edit();
                        // Values normalized above pass through this second trim and lowercase
                        // unchanged.
                        String normalizedUrl = StringsKt.trimEnd(serverUrl, '/');
                        editor.putString("server_url", normalizedUrl);
                        String lowerCase = StringsKt.trim(tenantKey).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        editor.putString("tenant_key", lowerCase);
                        editor.putString("admin_key", StringsKt.trim(adminKey).toString());
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so success is returned without waiting for the write.
                        editor.apply();
                        result.success(Boolean.TRUE);
                        return;
                    }
                    result.error("invalid_config", "La configuración está incompleta.", null);
                    return;
                case "getAppVersion":
                    // NameNotFoundException is not caught here and propagates to the caller of
                    // onMethodCall().
                    result.success(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                    return;
            }
        }
        // Reached for unknown method names and for a null method name.
        result.notImplemented();
    }
}
