// Stand-in for the maker's remote services (invoice PDF, holidays), which cannot be had here: a small
// HTTP server on this machine. Point the app at it with the system property "service.url"
// (app.format.ServiceAddress). Start it with main(port) or start(0) in a test.
package localservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LocalServices {

    private LocalServices() {
    }

    /** Starts the services on the loopback address at port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/commGradle/fetchHoliday.action", new HolidayHandler());
        server.createContext(InvoicePdfService.PATH, new InvoicePdfService());
        server.start();
        return server;
    }

    /** The value of "service.url" that points the app at server. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("service.url=" + url(server));
    }
}
