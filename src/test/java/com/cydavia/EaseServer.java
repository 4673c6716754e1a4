package com.cydavia;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

/** Starts the EASE server replacement (stubs/ease-server) once for the test JVM, at app.conf's serverurl. */
public final class EaseServer {
	public static final String URL = "http://127.0.0.1:18080";
	private static Process process;
	/** The server's state directory: users.json and log.jsonl (the events it logged). */
	public static File state;

	public static synchronized void start() throws Exception {
		if (process != null || listening()) {
			return;
		}
		state = Files.createTempDirectory("ease-state").toFile();
		process = new ProcessBuilder("python3", "stubs/ease-server/server.py", "--port", "18080", "--state", state.getPath())
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 18080)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
