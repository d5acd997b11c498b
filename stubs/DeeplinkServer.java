// Stand-in for the bank's deeplink API, which can't be had here: a token endpoint that checks the
// client id and the JWT's RS256 signature, and two deeplink endpoints that build each link from the
// posted fields. JDK only; for local runs and tests, not the bank's server.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /api/oauth/token, /api/deeplink/individual and /api/deeplink/merchant on 127.0.0.1.
 */
public class DeeplinkServer {
    /**
     * One "name": value pair of the posted JSON, nested objects' pairs too, in the order posted.
     */
    private static final Pattern FIELD = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-+.\\w]+))");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(?:u(\\p{XDigit}{4})|(.))");

    /**
     * Usage: java stubs/DeeplinkServer.java PORT CLIENT_ID PUBLIC_KEY_PEM; prints the token URL.
     */
    public static void main(String[] args) throws Exception {
        String pem = Files.readString(Paths.get(args[2])).replaceAll("-----[A-Z ]+-----|\\s", "");
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        HttpServer server = start(Integer.parseInt(args[0]), args[1], publicKey);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/api/oauth/token");
    }

    /**
     * Starts the server on the given port (0 for a free one) for one client and its public key.
     */
    public static HttpServer start(int port, String clientId, PublicKey publicKey) throws IOException {
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/oauth/token", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : read(exchange).split("&")) {
                String[] nameValue = pair.split("=", 2);
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
            if (!clientId.equals(form.get("client_id")) || !verifies(form.get("client_assertion"), publicKey)) {
                respond(exchange, 401, "{\"error\":\"invalid_client\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            respond(exchange, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":300}");
        });
        for (String kind : new String[]{"individual", "merchant"}) {
            server.createContext("/api/deeplink/" + kind, exchange -> {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                    respond(exchange, 401, "{\"error\":\"invalid_token\"}");
                    return;
                }
                StringJoiner link = new StringJoiner("&", "amkdl://pay/" + kind + "?", "");
                try {
                    String body = read(exchange).strip();
                    if (!body.startsWith("{") || !body.endsWith("}")) {
                        throw new IllegalArgumentException();
                    }
                    for (Matcher field = FIELD.matcher(body); field.find(); ) {
                        String value = field.group(2) != null ? unescape(field.group(2)) : field.group(3);
                        link.add(unescape(field.group(1)) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8));
                    }
                } catch (RuntimeException e) {
                    respond(exchange, 400, "{\"error\":\"invalid_request\"}");
                    return;
                }
                respond(exchange, 200, "{\"deeplink\":\"" + link + "\"}");
            });
        }
        server.start();
        return server;
    }

    private static boolean verifies(String jwt, PublicKey publicKey) {
        try {
            int dot = jwt.lastIndexOf('.');
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(jwt.substring(0, dot).getBytes(StandardCharsets.UTF_8));
            return jwt.indexOf('.') < dot && signature.verify(Base64.getUrlDecoder().decode(jwt.substring(dot + 1)));
        } catch (Exception e) {
            return false;
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Undoes JSON string escapes, such as those Gson writes for '=' and '&'.
     */
    private static String unescape(String text) {
        return ESCAPE.matcher(text).replaceAll(escape -> Matcher.quoteReplacement(escape.group(1) != null
                ? String.valueOf((char) Integer.parseInt(escape.group(1), 16))
                : String.valueOf("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(escape.group(2))))));
    }
}
