/*
 * Checks the Flutter method channel through AppHost.call, with a fresh app for each test: saving
 * and reading back settings, refusing incomplete ones, opening the print settings, giving the app
 * version and answering unknown methods. The last test checks that a key event reaches Android
 * only when the UI's answer does not say it handled the key.
 */
package com.appsigasv.sigaprint_mobile;

import host.AppHost;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsChannelTest {
    /**
     * 32 characters long. Its substring(1) has 31 and is refused below.
     */
    private static final String ADMIN_KEY = "0123456789abcdef0123456789abcdef";
    private final AppHost app = new AppHost();

    @Before
    public void start() throws Exception {
        app.start(Path.of("target/print-server"));
    }

    @Test
    public void savesNormalisedSettingsAndReadsThemBack() throws Exception {
        // Surrounding spaces are trimmed, the trailing slashes of the URL are dropped, the tenant
        // " ACME " is saved as acme, and the key loses its trailing space.
        assertEquals("call saveConfig: true", app.call("saveConfig", Map.of("serverUrl", " https://print.example.org// ", "tenantKey", " ACME ", "adminKey", ADMIN_KEY + " ")));
        assertEquals("call getConfig: {serverUrl=https://print.example.org, tenantKey=acme, adminKey=" + ADMIN_KEY + "}", app.call("getConfig", null));
    }

    @Test
    public void refusesIncompleteSettings() throws Exception {
        // Each map breaks one rule: an http URL, a blank tenant, or a 31-character key.
        List<Map<String, String>> wrong = List.of(
                Map.of("serverUrl", "http://print.example.org", "tenantKey", "acme", "adminKey", ADMIN_KEY),
                Map.of("serverUrl", "https://print.example.org", "tenantKey", "  ", "adminKey", ADMIN_KEY),
                Map.of("serverUrl", "https://print.example.org", "tenantKey", "acme", "adminKey", ADMIN_KEY.substring(1)));
        for (Map<String, String> arguments : wrong) {
            assertEquals("call saveConfig: error invalid_config La configuración está incompleta.", app.call("saveConfig", arguments));
        }
        // None of the refused saves stored anything, so each value reads back as SettingsStore's
        // "" default.
        assertEquals("call getConfig: {serverUrl=, tenantKey=, adminKey=}", app.call("getConfig", null));
    }

    @Test
    public void opensPrintSettings() throws Exception {
        // The call answers true and also starts an activity with the print-settings action.
        assertEquals("call openPrintSettings: true, started android.settings.ACTION_PRINT_SETTINGS", app.call("openPrintSettings", null));
    }

    @Test
    public void givesTheManifestVersion() throws Exception {
        assertEquals("call getAppVersion: 1.0.0", app.call("getAppVersion", null));
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // getPrinters is not a method this channel handles, so the call ends in notImplemented.
        assertEquals("call getPrinters: not implemented", app.call("getPrinters", null));
    }

    @Test
    public void onlyKeysThatTheUiLeavesGoOnToAndroid() throws Exception {
        // Key code 4 is KEYCODE_BACK. When the UI reports the key as handled, the activity never
        // sees it and does not finish.
        assertEquals("key 4: consumed true, activity finishing false", app.step("key", "4", "{\"handled\":true}"));
        // false, null and an answer without "handled" all let the back key through to the
        // activity, which then finishes.
        for (String answer : new String[] {"{\"handled\":false}", "null", "{}"}) {
            // A new activity is built for each answer, because the previous one is already
            // finishing.
            app.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("key 4: consumed true, activity finishing true", app.step("key", "4", answer));
        }
    }
}
