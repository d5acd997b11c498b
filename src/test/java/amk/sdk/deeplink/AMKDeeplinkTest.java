package amk.sdk.deeplink;

import amk.sdk.deeplink.entity.model.AMKDLCurrency;
import amk.sdk.deeplink.entity.model.AMKDLIndividual;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import static amk.sdk.deeplink.entity.model.AMKDLErrorCode.*;
import static amk.sdk.deeplink.entity.model.AMKDLValidationTest.assertCode;

/**
 * The error paths of AMKDeeplink that need no server.
 */
public class AMKDeeplinkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static final KeyPair KEYS = newKeyPair();

    static KeyPair newKeyPair() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String writePrivateKey(KeyPair keys) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded()) + "\n-----END PRIVATE KEY-----\n");
        return file.getPath();
    }

    static AMKDLIndividual individual(String accountId) {
        return new AMKDLIndividual(accountId, "", "", "", AMKDLCurrency.USD, 0.5,
                "Sample Name", "", "BIL00132N", "012345678", "STORE", "no2");
    }

    @Test
    public void badFieldStopsBeforeTheKeyIsRead() {
        AMKDeeplink deeplink = new AMKDeeplink("client", "/no/such/private.key", "http://localhost/token");
        assertCode(ACCOUNT_ID_INVALID, () -> deeplink.generateIndividualDeeplink(individual("no-at-sign")));
    }

    @Test
    public void missingOrInvalidKeyFile() throws Exception {
        AMKDeeplink missing = new AMKDeeplink("client", "/no/such/private.key", "http://localhost/token");
        assertCode(FILE_NOT_EXIST, () -> missing.generateIndividualDeeplink(individual("user@bank")));

        File notAKey = folder.newFile("private.key");
        Files.writeString(notAKey.toPath(), "-----BEGIN PRIVATE KEY-----\nbm90IGEga2V5\n-----END PRIVATE KEY-----\n");
        AMKDeeplink invalid = new AMKDeeplink("client", notAKey.getPath(), "http://localhost/token");
        assertCode(WRONG_CONFIG, () -> invalid.generateIndividualDeeplink(individual("user@bank")));
    }

    @Test
    public void closedPortIsNoConnection() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AMKDeeplink deeplink = new AMKDeeplink("client", writePrivateKey(KEYS), "http://127.0.0.1:" + port + "/api/oauth/token");
        assertCode(NO_INTERNET_CONNECTION, () -> deeplink.generateIndividualDeeplink(individual("user@bank")));
    }
}
