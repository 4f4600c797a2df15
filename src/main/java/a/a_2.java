package a;

import android.content.Context;

import app.print.PrintConfiguration;

/** The app's settings store and result helpers. */
public final class a_2 {
    /** Reads the saved settings; "" where nothing is saved. */
    public static PrintConfiguration G(Context context) {
        q.SecurePreferences preferences = K(context);
        return new PrintConfiguration(preferences.getString("server_url", ""), preferences.getString("tenant_key", ""), preferences.getString("admin_key", ""));
    }

    public static q.SecurePreferences K(Context context) {
        return new q.SecurePreferences(context);
    }

    /** Keeps a dropped error as a failed result. */
    public static Object i(Throwable error) {
        return error;
    }
}
