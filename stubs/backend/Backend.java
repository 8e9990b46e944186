// Stand-in for the app's backend at ServicesURLs.BASE_URL, which can't be had here: on loopback, it
// answers POST <base>api/get-app-setting with the settings JSON it is given and POST
// <base>api/get-privacy-policy with {"privacy_policy": the policy text it is given}; any other path
// under <base> is a file from the folder it is given (the splash image).
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

public class Backend {
    public static HttpServer start(String baseUrl, String settings, String policy, Path files) throws IOException {
        URI base = URI.create(baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
        server.createContext(base.getPath(), exchange -> {
            String name = exchange.getRequestURI().getPath().substring(base.getPath().length());
            boolean post = exchange.getRequestMethod().equals("POST");
            byte[] body;
            if (post && name.equals("api/get-app-setting"))
                body = settings.getBytes(UTF_8);
            else if (post && name.equals("api/get-privacy-policy"))
                body = ("{\"privacy_policy\":" + JSONObject.quote(policy) + "}").getBytes(UTF_8);
            else
                body = Files.readAllBytes(files.resolve(name));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
