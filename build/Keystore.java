import java.nio.file.*;
import java.util.*;

/**
 * Build step (generate-test-resources): makes target/backend.p12, the certificate of the backend stand-in, when it is
 * absent. Its SAN lists every name of stubs/server/hosts; the tests trust it as their trust store.
 * Arguments: project dir.
 */
public class Keystore {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path store = base.resolve("target/backend.p12");
        if (Files.exists(store)) return;
        Files.createDirectories(store.getParent());
        String[] names = new String(Files.readAllBytes(base.resolve("stubs/server/hosts")), "UTF-8").trim().split("\\s+");
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 1; i < names.length; i++) san.append(i > 1 ? "," : "").append("dns:").append(names[i]);
        List<String> cmd = Arrays.asList("keytool", "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-storetype", "PKCS12", "-alias", "backend", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                "-keystore", store.toString(), "-storepass", "changeit", "-keypass", "changeit");
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) System.exit(rc);
    }
}
