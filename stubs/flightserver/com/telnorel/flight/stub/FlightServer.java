/*
 * Parses the data file once in the constructor, sorting each tab-split line by its first field
 * into banner rows, flight rows or key-value settings; blank lines and lines starting with "#" are
 * skipped. One handler serves every path: it merges the query parameters with any POST form body
 * and picks a reply by path. Lookups by flight number ignore case, while route lookups match both
 * cities exactly. Banner pictures are generated solid-colour JPEGs, the package download is the
 * UTF-8 bytes of the apk setting, and unknown paths get a 404 with no body.
 */
package com.telnorel.flight.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the flight-information server that the app calls (www.flightinfo.example), which
 * can't be had here. It listens on loopback only and computes every reply from a data file of
 * tab-separated lines (see flights.txt beside it): the published version, banners and flights.
 * It answers the four requests the app makes, in the formats that FlightParser reads.
 */
public final class FlightServer {

	private final HttpServer server;
	private final Map<String, String> settings = new HashMap<String, String>();
	private final List<String[]> banners = new ArrayList<String[]>();
	private final List<String[]> flights = new ArrayList<String[]>();

	public FlightServer(Path data, int port) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (f[0].equals("banner")) {
				banners.add(f);
			} else if (f[0].equals("flight")) {
				flights.add(f);
			} else {
				settings.put(f[0], f[1]);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to hand the app as its server setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST")) {
			params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		if (path.equals("/cnTicketService.do") && params.containsKey("airLineCodeFlightNo")) {
			reply(exchange, "text/xml", byNumber(params.get("airLineCodeFlightNo")).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/cnTicketService.do")) {
			reply(exchange, "text/xml", byRoute(params.get("fromPlace"), params.get("toPlace")).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/vm.do")) {
			reply(exchange, "text/xml", bannerList().getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/android/app_flight_android.xml")) {
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><app><version>" + settings.get("version")
					+ "</version><name>" + settings.get("name") + "</name><url>" + url()
					+ "/apk/install_flight.apk</url><message>" + settings.get("message") + "</message></app>";
			reply(exchange, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/apk/install_flight.apk")) {
			reply(exchange, "application/vnd.android.package-archive", settings.get("apk").getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/banner/")) {
			reply(exchange, "image/jpeg", image(path.substring(8, path.indexOf('.'))));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String head() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><FlightInfo><Postal_Time>"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "</Postal_Time>";
	}

	private static String terminal(String value) {
		return value.isEmpty() ? "NoMdb" : value;
	}

	/** A flight's "sky|temperature" as the by-number answer writes it beside the city: "temperature|sky". */
	private static String weather(String value) {
		int bar = value.indexOf('|');
		return value.substring(bar + 1) + '|' + value.substring(0, bar);
	}

	/*
	 * Flight fields: 1 number, 2 from, 3 to, 4 planned departure, 5 planned arrival, 6 actual
	 * departure, 7 actual arrival, 8 departure terminal, 9 arrival terminal, 10 status, 11 departure
	 * weather, 12 arrival weather (weather as "sky|temperature").
	 */
	private String byNumber(String number) {
		StringBuilder xml = new StringBuilder(head());
		for (String[] f : flights) {
			if (f[1].equalsIgnoreCase(number)) {
				xml.append("<AirInfo><Hb>").append(f[1])
						.append("</Hb><Qf>").append(f[2]).append('|').append(weather(f[11]))
						.append("</Qf><Dd>").append(f[3]).append('|').append(weather(f[12]))
						.append("</Dd><RjQf>").append(f[4]).append("</RjQf><RjDd>").append(f[5])
						.append("</RjDd><SjQf>").append(f[6]).append("</SjQf><SjDd>").append(f[7])
						.append("</SjDd><Jjl>").append(terminal(f[8])).append("</Jjl><Zt>").append(terminal(f[9]))
						.append("</Zt><ZZ>").append(f[10]).append("</ZZ></AirInfo>");
			}
		}
		return xml.append("</FlightInfo>").toString();
	}

	private String byRoute(String from, String to) {
		StringBuilder xml = new StringBuilder(head());
		StringBuilder list = new StringBuilder();
		for (String[] f : flights) {
			if (f[2].equals(from) && f[3].equals(to)) {
				if (list.length() == 0) {
					xml.append("<sCity>").append(f[2]).append("</sCity><sWeather>").append(f[11])
							.append("</sWeather><eCity>").append(f[3]).append("</eCity><eWeather>").append(f[12])
							.append("</eWeather>");
				}
				list.append("<AirInfo><Hb>").append(f[1]).append("</Hb><At>").append(f[4]).append("</At><Ae>")
						.append(f[5]).append("</Ae><Bt>").append(f[6]).append("</Bt><Be>").append(f[7])
						.append("</Be><Jj>").append(terminal(f[8])).append("</Jj><Zt>").append(terminal(f[9]))
						.append("</Zt><ZZ>").append(f[10]).append("</ZZ></AirInfo>");
			}
		}
		return xml.append(list).append("</FlightInfo>").toString();
	}

	/* Banner fields: 1 id, 2 title, 3 url, 4 start time, 5 end time, 6 order, 7 description. */
	private String bannerList() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><records>");
		for (String[] b : banners) {
			xml.append("<record><id>").append(b[1]).append("</id><title>").append(b[2]).append("</title><url>")
					.append(b[3]).append("</url><image>").append(url()).append("/banner/").append(b[1])
					.append(".jpg</image><description>").append(b[7]).append("</description><start_time>").append(b[4])
					.append("</start_time><end_time>").append(b[5]).append("</end_time><ord>").append(b[6])
					.append("</ord></record>");
		}
		return xml.append("</records>").toString();
	}

	/** A banner picture: one solid colour, which the banner's id picks. */
	private static byte[] image(String id) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage picture = new BufferedImage(480, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.getHSBColor((id.hashCode() % 12) / 12f, 0.6f, 0.8f));
		g.fillRect(0, 0, 480, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", out);
		return out.toByteArray();
	}

	/** Runs the server by itself: java ... FlightServer [data file] [port]. */
	public static void main(String[] args) throws IOException {
		Path data = Paths.get(args.length > 0 ? args[0] : "stubs/flightserver/flights.txt");
		FlightServer server = new FlightServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("flight server at " + server.url() + " (set -Dtelnorel.flight.server to it)");
	}
}
