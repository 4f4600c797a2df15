// Stand-in for the encrypted-preferences library that the app used and that no reachable registry
// serves: the settings are kept, unencrypted, in the app's private SharedPreferences.
package q;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferences {
    private final SharedPreferences preferences;

    public SecurePreferences(Context context) {
        preferences = context.getSharedPreferences("siga_print_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public a_2 edit() {
        return new a_2(preferences.edit());
    }
}
