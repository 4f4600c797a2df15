package app.print;

import W.C_2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.appsigasv.sigaprint_mobile.MainActivity;

import e0.l_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves two callbacks with different owners. l() expects the owner to be another
 * PrintChannelHandler whose owner is a C_2, and n() expects a MainActivity. Giving either path the
 * wrong owner throws ClassCastException.
 */
public final class PrintChannelHandler implements f0.i_2, f0.b_2 {
    public final Object owner;
    public PrintChannelHandler(Object obj) {
        this.owner = obj;
    }

    // Key event reply: forwards whether the event was handled.
    @Override
    public void l(Object reply) {
        PrintChannelHandler handler = (PrintChannelHandler) this.owner;
        boolean handled = false;
        // A null reply, or one whose "handled" is missing or not a boolean, reports false. The
        // JSON error is only logged.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((C_2) handler.owner).a(handled);
    }

    @Override
    public void n(F.a_2 call, l_2 result) throws PackageManager.NameNotFoundException, IOException, GeneralSecurityException {
        Context activity = (MainActivity) this.owner;
        int viewId = MainActivity.f;
        x0.h_2.e(call, "call");
        String method = (String) call.c;
        if (method != null) {
            int index = 0;
            switch (method) {
                case "openPrintSettings":
                    activity.startActivity(new Intent("android.settings.ACTION_PRINT_SETTINGS"));
                    result.d(Boolean.TRUE);
                    return;
                case "getConfig":
                    // getConfig returns the stored values in the fixed key order serverUrl,
                    // tenantKey, adminKey.
                    l0.b_2[] pairs = new l0.b_2[3];
                    PrintConfiguration config = a.a_2.G(activity);
                    String savedUrl = config.serverUrl;
                    pairs[0] = new l0.b_2("serverUrl", savedUrl);
                    String savedTenant = config.tenantKey;
                    pairs[1] = new l0.b_2("tenantKey", savedTenant);
                    String savedAdmin = config.adminKey;
                    pairs[2] = new l0.b_2("adminKey", savedAdmin);
                    Map linkedHashMap = new LinkedHashMap(m0.f_2.h(3));
                    while (index < 3) {
                        l0.b_2 pair = pairs[index];
                        linkedHashMap.put(pair.b, pair.c);
                        index++;
                    }
                    result.d(linkedHashMap);
                    return;
                case "saveConfig":
                    String serverUrlArg = (String) call.v("serverUrl");
                    String trimmedUrl = serverUrlArg != null ? C0.b_2.b0(serverUrlArg).toString() : null;
                    String adminKey = "";
                    // Missing arguments become "" before validation, so none of the checks below
                    // ever sees null.
                    String serverUrl = C0.b_2.c0(trimmedUrl == null ? "" : trimmedUrl, '/');
                    String tenantArg = (String) call.v("tenantKey");
                    String trimmedTenant;
                    String tenantKey;
                    if (tenantArg != null && (trimmedTenant = C0.b_2.b0(tenantArg).toString()) != null) {
                        // Locale.ROOT keeps the lowercasing the same on every device locale. Under
                        // a Turkish locale, "I" would otherwise become a dotless i.
                        tenantKey = trimmedTenant.toLowerCase(Locale.ROOT);
                        x0.h_2.d(tenantKey, "toLowerCase(...)");
                    } else {
                        tenantKey = null;
                    }
                    if (tenantKey == null) {
                        tenantKey = "";
                    }
                    String adminArg = (String) call.v("adminKey");
                    String trimmedAdmin = adminArg != null ? C0.b_2.b0(adminArg).toString() : null;
                    if (trimmedAdmin != null) {
                        adminKey = trimmedAdmin;
                    }
                    x0.h_2.e(serverUrl, "<this>");
                    if (serverUrl.startsWith("https://") && !C0.b_2.Y(tenantKey) && adminKey.length() >= 32) {
                        x0.h_2.e(activity, "context");
                        SharedPreferences.Editor edit = a.a_2.K(activity).edit();
                        String normalizedUrl = C0.b_2.c0(serverUrl, '/');
                        q.a_2 editor = (q.a_2) edit;
                        editor.putString("server_url", normalizedUrl);
                        String lowerCase = C0.b_2.b0(tenantKey).toString().toLowerCase(Locale.ROOT);
                        x0.h_2.d(lowerCase, "toLowerCase(...)");
                        editor.putString("tenant_key", lowerCase);
                        editor.putString("admin_key", C0.b_2.b0(adminKey).toString());
                        editor.apply();
                        result.d(Boolean.TRUE);
                        return;
                    }
                    result.a("invalid_config", "La configuración está incompleta.", (Object) null);
                    return;
                case "getAppVersion":
                    // NameNotFoundException is not caught here and propagates to the caller of
                    // n().
                    result.d(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                    return;
            }
        }
        result.b();
    }
}
