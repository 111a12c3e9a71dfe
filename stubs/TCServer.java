// Stand-in for the plant's TC server, which can't be had here; JDK only. Run from the project's
// root: `java stubs/TCServer.java`. On 127.0.0.1:8085, the app's tcServer setting, it answers
// GET /heat?heatno=... with that heat's JSON line in stubs/heats.txt (404 for a heat the file
// lacks) and GET /tc.pdf with stubs/tc.pdf.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class TCServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
        server.createContext("/heat", exchange -> {
            String key = "\"heatno\":\"" + exchange.getRequestURI().getQuery().replaceAll(".*\\bheatno=([^&]*).*", "$1") + "\"";
            String record = Files.readAllLines(Path.of("stubs/heats.txt")).stream().filter(line -> line.contains(key)).findFirst().orElse(null);
            send(exchange, record == null ? 404 : 200, "application/json", record == null ? new byte[0] : record.getBytes("UTF-8"));
        });
        server.createContext("/tc.pdf", exchange -> send(exchange, 200, "application/pdf", Files.readAllBytes(Path.of("stubs/tc.pdf"))));
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
