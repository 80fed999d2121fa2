/*
 * Drives DropBoxPlugin through the bridge against the Dropbox stubs, which keep documents as files
 * under the app's files dir and link an account at once when asked. Each test first sets the key,
 * secret and document name with initialSetup. Answers arrive as success strings with the callback
 * kept (S11), and failures arrive as F09 error strings. The first export or import finds no linked
 * account, answers "Missing user" and starts linking, so only the calls after it reach the
 * document.
 */
package hu.cyravel.plugins.DropBoxPlugin;

import static org.junit.Assert.assertTrue;

import hu.galnerex.tritime.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropBoxPluginTest {

    /**
     * A new page per test gives a new application context, so the stub account manager is built
     * again with no linked account.
     */
    private final CordovaPage page = new CordovaPage();

    private void assertAnswer(String callbackId, String answer) throws Exception {
        String messages = page.messages();
        assertTrue(messages, messages.contains("S11 " + callbackId + " s" + answer));
    }

    private String export(String data) throws Exception {
        // data goes into the JSON text unescaped, so it must hold no quotes or backslashes.
        return page.exec("DropBoxPlugin", "exportData", "[{\"application_data\":\"" + data + "\"}]");
    }

    private void initialSetup(String documentName) throws Exception {
        page.exec("DropBoxPlugin", "initialSetup",
                "[{\"app_key\":\"key\",\"app_secret\":\"secret\",\"document_name\":\"" + documentName + "\"}]");
    }

    private void assertError(String callbackId, String message) throws Exception {
        String messages = page.messages();
        assertTrue(messages, messages.contains("F09 " + callbackId + " s" + message));
    }

    @Test
    public void exportStoresTheDocumentAndImportReadsItBack() throws Exception {
        initialSetup("tritime.json");
        // No linked account yet: the answer says so and linking starts.
        assertAnswer(export("first"), "Missing user");
        // Linking has happened by now, but no document has been written yet.
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing file");

        // Export answers with the data it stored.
        assertAnswer(export("first"), "first");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "first");
        // A second export replaces the document rather than adding to it, since import then gives
        // only "second".
        assertAnswer(export("second"), "second");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "second");
    }

    @Test
    public void importWithoutLinkedAccountAnswersMissingUserAndLinks() throws Exception {
        initialSetup("tritime.json");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing user");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing file");
    }

    @Test
    public void exportWithoutDataReachesTheErrorCallbackAndKeepsTheDocument() throws Exception {
        initialSetup("tritime.json");
        // This only links the account; its answer is not checked.
        export("first");
        assertAnswer(export("first"), "first");
        // "No value for application_data" is the message org.json gives for a missing key. The
        // failed export leaves the earlier document as it was.
        assertError(page.exec("DropBoxPlugin", "exportData", "[{}]"), "No value for application_data");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "first");
    }

    @Test
    public void dropboxErrorsReachTheErrorCallback() throws Exception {
        // An empty document name makes the stub's DbxPath throw with the message "Invalid path: ".
        initialSetup("");
        // The answer here is not checked; the calls after it are the ones expected to fail.
        export("first");
        assertError(export("first"), "Invalid path");
        assertError(page.exec("DropBoxPlugin", "importData", "[]"), "Invalid path");
    }
}
