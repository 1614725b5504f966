// Stand-in for the maker's promotion servers (adserver.example and apps-server.example), which can't be had here.
// Run: java stubs/PromoServer.java <folder>. It listens on 127.0.0.1:80 (stubs/hosts points both names there)
// and answers /www/<name>.php with <folder>/<name>.json, and any other path with that file of <folder> (the icons).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer {

	public static void main(String[] args) throws Exception {
		Path folder = Path.of(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			exchange.getRequestBody().readAllBytes();
			Path file = folder.resolve(path.startsWith("/www/")
					? path.substring(5).replace(".php", ".json") : path.substring(1));
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
