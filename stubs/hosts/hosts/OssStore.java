/*
 * Stand-in for Aliyun OSS (tests only): an HTTPS server on 127.0.0.1:443 that takes a PUT of an
 * object for the host <bucket>.<region>.aliyuncs.com, refuses with 403 and an OSS error body a
 * request whose security token the AppServer did not issue, keeps the bytes under bucket and key
 * and answers 200 with the MD5 of the body as ETag. Its certificate is made by keytool when it
 * starts, for the bucket's host and the region's host; the test JVM trusts it through
 * javax.net.ssl.trustStore = keyStore(), and a hosts file maps the bucket's host to 127.0.0.1.
 */
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OssStore {

    public static final String PASSWORD = "changeit";

    private final AppServer sts;
    private final File keyStore;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public OssStore(AppServer sts, File dir) throws Exception {
        this.sts = sts;
        String regionHost = sts.region + ".aliyuncs.com";
        keyStore = new File(dir, "oss-store.p12");
        keyStore.delete();
        Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "oss", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=" + sts.bucket + "." + regionHost,
                "-ext", "SAN=dns:" + sts.bucket + "." + regionHost + ",dns:" + regionHost,
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The key store that holds the certificate, to trust it. */
    public File keyStore() {
        return keyStore;
    }

    /** The bytes kept under bucket and key, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String suffix = "." + sts.region + ".aliyuncs.com";
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (!"PUT".equals(exchange.getRequestMethod()) || !host.endsWith(suffix)) {
            error(exchange, 405, "MethodNotAllowed", "only a PUT of an object is served");
            return;
        }
        if (!sts.issued(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            error(exchange, 403, "InvalidSecurityToken", "the security token was not issued");
            return;
        }
        String bucket = host.substring(0, host.length() - suffix.length());
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        objects.put(bucket + "/" + key, body);
        exchange.getResponseHeaders().set("ETag", "\"" + AppServer.md5Hex(body).toUpperCase() + "\"");
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        AppServer.reply(exchange, status, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                        + message + "</Message><RequestId>"
                        + exchange.getResponseHeaders().getFirst("x-oss-request-id")
                        + "</RequestId><HostId>oss</HostId></Error>");
    }
}
