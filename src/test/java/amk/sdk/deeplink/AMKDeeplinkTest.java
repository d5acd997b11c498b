package amk.sdk.deeplink;

import amk.sdk.deeplink.entity.model.AMKDLCurrency;
import amk.sdk.deeplink.entity.model.AMKDLIndividual;
import amk.sdk.deeplink.entity.model.AMKDLMerchant;
import amk.sdk.deeplink.entity.model.SourceInfo;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import static amk.sdk.deeplink.entity.model.AMKDLErrorCode.*;
import static amk.sdk.deeplink.entity.model.AMKDLValidationTest.assertCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Both generate calls and the sample against the stand-in server, and the error paths.
 */
public class AMKDeeplinkTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static String keyPath;
    static HttpServer server;
    static String tokenUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        keyPath = writePrivateKey(keys);
        server = stubs.DeeplinkServer.start(0, "client", keys.getPublic());
        tokenUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/oauth/token";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static String writePrivateKey(KeyPair keys) throws Exception {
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
    public void individualDeeplink() throws Exception {
        AMKDeeplink deeplink = new AMKDeeplink("client", keyPath, tokenUrl);
        assertEquals("amkdl://pay/individual?receiveAccountId=user%40bank&referenceId=da2a12e8577026da841496909c9102c2"
                        + "&accountInformation=&acquiringBank=&currency=USD&amount=0.5&merchantName=Sample+Name"
                        + "&merchantCity=Phnom+Penh&billNumber=BIL00132N&mobileNumber=012345678&storeLabel=STORE&terminalLabel=no2",
                deeplink.generateIndividualDeeplink(individual("user@bank")));
    }

    @Test
    public void merchantDeeplinkWithSourceInfo() throws Exception {
        AMKDeeplink deeplink = new AMKDeeplink("client", keyPath, tokenUrl);
        AMKDLMerchant merchant = new AMKDLMerchant("shop@bank", "ref1", "M1", "BANK", AMKDLCurrency.KHR, 100.0,
                "Shop", "Siem Reap", null, null, null, null, new SourceInfo("https://icon/a.png?x=1", "App", "app://back"));
        assertEquals("amkdl://pay/merchant?receiveAccountId=shop%40bank&referenceId=ref1&merchantId=M1&acquiringBank=BANK"
                        + "&currency=KHR&amount=100.0&merchantName=Shop&merchantCity=Siem+Reap"
                        + "&appIconUrl=https%3A%2F%2Ficon%2Fa.png%3Fx%3D1&appName=App&appDeeplinkCallback=app%3A%2F%2Fback",
                deeplink.generateMerchantDeeplink(merchant));
    }

    @Test
    public void samplePrintsADeeplink() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            amk.sdk.deeplink.Test.main(new String[]{"client", keyPath, tokenUrl});
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().startsWith("amkdl://pay/individual?receiveAccountId=sample_user%40devb"
                + "&referenceId=12sfd3243700234234&accountInformation=&acquiringBank=&currency=USD&amount=0.5&"));
    }

    @Test
    public void keyThatIsNotTheServersIsRefused() throws Exception {
        AMKDeeplink deeplink = new AMKDeeplink("client", writePrivateKey(KeyPairGenerator.getInstance("RSA").generateKeyPair()), tokenUrl);
        assertCode(WRONG_CONFIG, () -> deeplink.generateIndividualDeeplink(individual("user@bank")));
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

        File notAKey = folder.newFile();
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
        AMKDeeplink deeplink = new AMKDeeplink("client", keyPath, "http://127.0.0.1:" + port + "/api/oauth/token");
        assertCode(NO_INTERNET_CONNECTION, () -> deeplink.generateIndividualDeeplink(individual("user@bank")));
    }
}
