// Stand-in for the game's scoreboard server: a small HTTP server on this machine that answers the
// three /rs/TapCat/ calls HttpScoreService makes, keeping its entries in memory while it runs.
package com.bravorix.scoreboard;

import com.bravorix.core.domainobjects.TapCatScore;
import com.bravorix.core.services.ScoreStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreboardServer {

	private static final String BASE = "/rs/TapCat/";
	private final HttpServer server;
	/** Each uniqueId's best entry, as it was sent. */
	private final Map<String, TapCatScore> entries = new LinkedHashMap<String, TapCatScore>();

	public ScoreboardServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext(BASE + "putScore", this::putScore);
		server.createContext(BASE + "getTop10AsObject", this::getTop10);
		server.createContext(BASE + "getPositionForUniqueId/", this::getPosition);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ScoreboardServer scoreboard = new ScoreboardServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Scoreboard at http://localhost:" + scoreboard.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void putScore(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		TapCatScore score = new TapCatScore();
		score.setUniqueId(query.get("uniqueId"));
		score.setEntryText(query.get("entryText"));
		score.setScore(query.get("score"));
		score.setAuthentication(query.get("auth"));
		int value;
		try {
			value = ScoreStore.decodeId(score.getScore());
		} catch (RuntimeException e) {
			answer(exchange, 400, "bad score");
			return;
		}
		synchronized (entries) {
			TapCatScore best = entries.get(score.getUniqueId());
			if (best == null || ScoreStore.decodeId(best.getScore()) < value) {
				entries.put(score.getUniqueId(), score);
			}
		}
		answer(exchange, 200, "");
	}

	private void getTop10(HttpExchange exchange) throws IOException {
		StringBuilder json = new StringBuilder("{\"top10\":[");
		List<TapCatScore> ranked = ranked();
		for (int i = 0; i < Math.min(10, ranked.size()); i++) {
			TapCatScore score = ranked.get(i);
			json.append(i > 0 ? "," : "").append("{\"uniqueId\":").append(quote(score.getUniqueId()))
					.append(",\"entryText\":").append(quote(score.getEntryText()))
					.append(",\"score\":").append(quote(score.getScore()))
					.append(",\"authentication\":").append(quote(score.getAuthentication())).append('}');
		}
		answer(exchange, 200, json.append("]}").toString());
	}

	private void getPosition(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring((BASE + "getPositionForUniqueId/").length());
		List<TapCatScore> ranked = ranked();
		int position = 0;
		for (int i = 0; i < ranked.size() && position == 0; i++) {
			if (id.equals(ranked.get(i).getUniqueId())) {
				position = i + 1;
			}
		}
		answer(exchange, 200, String.valueOf(position));
	}

	/** The entries, highest decoded score first. */
	private List<TapCatScore> ranked() {
		List<TapCatScore> ranked;
		synchronized (entries) {
			ranked = new ArrayList<TapCatScore>(entries.values());
		}
		ranked.sort(Comparator.comparingInt((TapCatScore score) -> ScoreStore.decodeId(score.getScore())).reversed());
		return ranked;
	}

	private static String quote(String text) {
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
