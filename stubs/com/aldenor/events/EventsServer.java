/*
 * Stand-in for the events server that LogEventReporter posts to: answers the
 * POST to RegisterEventBucket on loopback, keeps and prints each body.
 * Run alone: java -cp target/classes com.aldenor.events.EventsServer <port>
 */
package com.aldenor.events;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EventsServer {
	public static final String PATH = "/EventServices.asmx/RegisterEventBucket";
	private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
	private final HttpServer server;

	public EventsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			System.out.println("events server received: " + body);
			bodies.add(body);
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		EventsServer server = new EventsServer(Integer.parseInt(args[0]));
		System.out.println("events server at " + server.getUrl());
	}

	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + PATH;
	}

	/** The next body received, or null when none comes within the time given */
	public String nextBody(long seconds) throws InterruptedException {
		return bodies.poll(seconds, TimeUnit.SECONDS);
	}

	public void stop() {
		server.stop(0);
	}
}
