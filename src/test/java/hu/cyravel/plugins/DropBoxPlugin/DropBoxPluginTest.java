package hu.cyravel.plugins.DropBoxPlugin;

import static org.junit.Assert.assertTrue;

import hu.galnerex.tritime.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropBoxPluginTest {

    private final CordovaPage page = new CordovaPage();

    private void assertAnswer(String callbackId, String answer) throws Exception {
        String messages = page.messages();
        assertTrue(messages, messages.contains("S11 " + callbackId + " s" + answer));
    }

    private String export(String data) throws Exception {
        return page.exec("DropBoxPlugin", "exportData", "[{\"application_data\":\"" + data + "\"}]");
    }

    private void initialSetup() throws Exception {
        page.exec("DropBoxPlugin", "initialSetup",
                "[{\"app_key\":\"key\",\"app_secret\":\"secret\",\"document_name\":\"tritime.json\"}]");
    }

    @Test
    public void exportStoresTheDocumentAndImportReadsItBack() throws Exception {
        initialSetup();
        // No linked account yet: the answer says so and linking starts.
        assertAnswer(export("first"), "Missing user");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing file");

        assertAnswer(export("first"), "first");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "first");
        assertAnswer(export("second"), "second");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "second");
    }

    @Test
    public void importWithoutLinkedAccountAnswersMissingUserAndLinks() throws Exception {
        initialSetup();
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing user");
        assertAnswer(page.exec("DropBoxPlugin", "importData", "[]"), "Missing file");
    }
}
