package app.print;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. The encrypted-preferences library that the app keeps them in is served
 * by no reachable registry, so here they stay, unencrypted, in its private SharedPreferences.
 */
public final class SettingsStore {
    /** Reads the saved settings; "" where nothing is saved. */
    public static PrintConfiguration load(Context context) {
        SharedPreferences preferences = preferences(context);
        return new PrintConfiguration(preferences.getString("server_url", ""), preferences.getString("tenant_key", ""), preferences.getString("admin_key", ""));
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("siga_print_settings", Context.MODE_PRIVATE);
    }
}
