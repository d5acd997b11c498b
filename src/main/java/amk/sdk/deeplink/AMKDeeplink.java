package amk.sdk.deeplink;

import amk.sdk.deeplink.entity.model.AMKDLIndividual;
import amk.sdk.deeplink.entity.model.AMKDLMerchant;
import amk.sdk.deeplink.entity.request.IndividualRequest;
import amk.sdk.deeplink.entity.request.MerchantRequest;
import amk.sdk.deeplink.exception.DeeplinkException;
import amk.sdk.deeplink.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static amk.sdk.deeplink.entity.model.AMKDLErrorCode.*;
import static amk.sdk.deeplink.entity.model.AMKDLValidation.*;

/**
 * Entry point of the SDK: checks a payload through AMKDLValidation, signs in to the deeplink API
 * with the client id and private key, and returns the deeplink that the API makes.
 */
public class AMKDeeplink {
    private static final Gson GSON = new Gson();
    private static final Base64.Encoder BASE64_URL = Base64.getUrlEncoder().withoutPadding();

    private final String clientId;
    private final String privateKeyPath;
    private final String tokenUrl;

    /**
     * privateKeyPath names a PEM PKCS#8 RSA key; tokenUrl is the API's token endpoint, whose
     * scheme, host and port also serve the deeplink endpoints.
     */
    public AMKDeeplink(String clientId, String privateKeyPath, String tokenUrl) {
        this.clientId = clientId;
        this.privateKeyPath = privateKeyPath;
        this.tokenUrl = tokenUrl;
    }

    /**
     * Returns the deeplink for an individual payment; every field is checked before the key is
     * read or the API is called.
     */
    public String generateIndividualDeeplink(AMKDLIndividual individual) throws DeeplinkException {
        String accountId = getReceiverAccountId(individual.getReceiveAccountId());
        IndividualRequest request = new IndividualRequest(accountId, getReferenceId(individual.getReferenceId(), accountId),
                getAccountInformation(individual.getAccountInformation()), getAcquiringBankForIndividual(individual.getAcquiringBank()),
                getCurrencyType(individual.getCurrency()).name(), getAmount(individual.getAmount(), individual.getCurrency()),
                getMerchantName(individual.getMerchantName()), getMerchantCity(individual.getMerchantCity()),
                getBillNumber(individual.getBillNumber()), getMobileNumber(individual.getMobileNumber()),
                getStoreLabel(individual.getStoreLabel()), getTerminalLabel(individual.getTerminalLabel()));
        return generateDeeplink("/api/deeplink/individual", request);
    }

    /**
     * Returns the deeplink for a merchant payment; every field is checked before the key is read
     * or the API is called.
     */
    public String generateMerchantDeeplink(AMKDLMerchant merchant) throws DeeplinkException {
        String accountId = getReceiverAccountId(merchant.getReceiveAccountId());
        MerchantRequest request = new MerchantRequest(accountId, getReferenceId(merchant.getReferenceId(), accountId),
                getMerchantId(merchant.getMerchantId()), getAcquiringBankForMerchant(merchant.getAcquiringBank()),
                getCurrencyType(merchant.getCurrency()).name(), getAmount(merchant.getAmount(), merchant.getCurrency()),
                getMerchantName(merchant.getMerchantName()), getMerchantCity(merchant.getMerchantCity()),
                getBillNumber(merchant.getBillNumber()), getMobileNumber(merchant.getMobileNumber()),
                getStoreLabel(merchant.getStoreLabel()), getTerminalLabel(merchant.getTerminalLabel()),
                getSourceInfo(merchant.getSourceInfo()));
        return generateDeeplink("/api/deeplink/merchant", request);
    }

    private String generateDeeplink(String path, Object request) {
        PrivateKey privateKey = readPrivateKey();
        URL token;
        URL deeplink;
        try {
            token = new URL(tokenUrl);
            deeplink = new URL(token, path);
        } catch (MalformedURLException e) {
            throw new DeeplinkException(WRONG_CONFIG);
        }
        if (StringUtils.isBlank(clientId)) {
            throw new DeeplinkException(WRONG_CONFIG);
        }
        String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(clientId, StandardCharsets.UTF_8)
                + "&client_assertion_type=" + URLEncoder.encode("urn:ietf:params:oauth:client-assertion-type:jwt-bearer", StandardCharsets.UTF_8)
                + "&client_assertion=" + signJwt(privateKey);
        String accessToken = post(token, null, "application/x-www-form-urlencoded", form, "access_token", WRONG_CONFIG);
        return post(deeplink, accessToken, "application/json", GSON.toJson(request), "deeplink", SOMETHING_WENT_WRONG);
    }

    private PrivateKey readPrivateKey() {
        Path path = Paths.get(privateKeyPath);
        if (!Files.isRegularFile(path)) {
            throw new DeeplinkException(FILE_NOT_EXIST);
        }
        try {
            String pem = Files.readString(path);
            String base64 = pem.replace("-----BEGIN PRIVATE KEY-----", "")
                    .replace("-----END PRIVATE KEY-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            throw new DeeplinkException(WRONG_CONFIG);
        }
    }

    /**
     * The client assertion: an RS256 JWT naming the client id as issuer and subject and the token
     * URL as audience, valid for five minutes.
     */
    private String signJwt(PrivateKey privateKey) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", clientId);
        claims.put("sub", clientId);
        claims.put("aud", tokenUrl);
        claims.put("iat", now);
        claims.put("exp", now + 300);
        String unsigned = BASE64_URL.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + BASE64_URL.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(unsigned.getBytes(StandardCharsets.UTF_8));
            return unsigned + "." + BASE64_URL.encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new DeeplinkException(WRONG_CONFIG);
        }
    }

    /**
     * Posts body and returns the named string field of a 200 JSON answer. A 400 or 401 answer
     * throws refusedCode; no connection throws NO_INTERNET_CONNECTION.
     */
    private String post(URL url, String accessToken, String contentType, String body, String field, int refusedCode) {
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_BAD_REQUEST || status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new DeeplinkException(refusedCode);
            } else if (status != HttpURLConnection.HTTP_OK) {
                throw new DeeplinkException(SOMETHING_WENT_WRONG);
            }
            try (InputStream in = connection.getInputStream()) {
                answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new DeeplinkException(NO_INTERNET_CONNECTION);
        }
        try {
            JsonElement value = JsonParser.parseString(answer).getAsJsonObject().get(field);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        } catch (JsonParseException | IllegalStateException ignored) {
        }
        throw new DeeplinkException(SOMETHING_WENT_WRONG);
    }
}
