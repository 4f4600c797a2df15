/*
 * Runs the app under Robolectric through AppHost, against a local HTTPS PrintServer that is
 * started once for the whole class. Before each test the app is started, settings that point at
 * that server are saved through the channel, and a small PDF is written to a temporary file. Each
 * test then runs one discovery or print step and compares AppHost's text outcome. The server's
 * request counter and its received list grow across tests, so the tests look only at the newest
 * entry or at the change in the count.
 */
package com.appsigasv.sigaprint_mobile;

import app.print.SettingsStore;

import host.AppHost;
import host.PrintServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {
    /**
     * The server keeps its certificate and the received documents here. app.start reads the same
     * folder so that the app trusts that certificate.
     */
    private static final Path FOLDER = Path.of("target/print-server");
    /**
     * A minimal PDF, checked byte for byte against the file the server stores.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    private static PrintServer server;
    private final AppHost app = new AppHost();
    private String document;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which it then reports in server.port.
        server = PrintServer.start(0, Path.of("stubs/print-server.json"), FOLDER);
    }

    @Before
    public void startApp() throws Exception {
        app.start(FOLDER);
        app.call("saveConfig", Map.of("serverUrl", "https://localhost:" + server.port, "tenantKey", "ACME", "adminKey", "acme-admin-key-0123456789abcdef0123"));
        // Each test writes a new temporary file and passes its path to the print step.
        document = Files.write(Files.createTempFile("document", ".pdf"), PDF).toString();
    }

    @Test
    public void discoveryAddsTheEnabledRoutes() throws Exception {
        // Status words follow PrinterInfo's codes (1 idle, 3 unavailable). "color modes 3" is the
        // bit mask monochrome 1 + color 2, and the default of 2 is color.
        assertEquals("printer front-desk \"Recepción\" idle (HP LaserJet 400), media NA_LETTER ISO_A4 (default NA_LETTER), resolution 300x300, color modes 3 (default 2)\n"
                + "printer warehouse \"Bodega\" unavailable (Epson L3250), no capabilities", app.step("discover"));
    }

    @Test
    public void discoveryWithoutAdminKeyAsksNothing() throws Exception {
        // Only the admin key is cleared. The unchanged request count shows that discovery with a
        // blank key sends nothing to the server.
        SettingsStore.preferences(app.activity).edit().putString("admin_key", "").apply();
        int requests = server.requests;
        assertEquals("discover: no printers", app.step("discover"));
        assertEquals(requests, server.requests);
    }

    @Test
    public void printUploadsTheDocument() throws Exception {
        assertEquals("print Informe: completed", app.step("print", document, "front-desk", "2", "Informe"));
        // The received list spans the whole class, so this test's job is the last entry.
        JSONObject job = server.received.get(server.received.size() - 1);
        assertEquals("front-desk 2 Informe", job.getString("routeId") + " " + job.getInt("copies") + " " + job.getString("title"));
        // The job's document field names the file inside FOLDER where the server stored the body.
        assertArrayEquals(PDF, Files.readAllBytes(FOLDER.resolve(job.getString("document"))));
        // The server's 404 message for the unknown route reaches the job through readResponse and
        // becomes its failure text.
        assertEquals("print Viejo: failed: La ruta old-office no está disponible.", app.step("print", document, "old-office", "1", "Viejo"));
    }

    @Test
    public void cancelledJobEndsCancelled() throws Exception {
        // Cancellation is requested right after queuing. The job must end cancelled, with no job
        // key left in activeJobIds.
        assertEquals("print Cancelado: cancelled", app.step("print", document, "front-desk", "1", "Cancelado", "cancel"));
        assertTrue(app.service.activeJobIds.isEmpty());
    }
}
