package com.zalralix.api.appcall;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * The stand-in server of stubs/server (built first) in a process of its own, on a free port, working
 * on a copy of its data in a temporary folder; for the tests that run the client against it.
 */
public final class MStandInServerProcess {

	private final File dir;
	private final File serverCfg;
	private final Process process;

	public MStandInServerProcess(final String name) throws IOException {
		dir = Files.createTempDirectory(name).toFile();
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final File config = new File(dir, "server.properties");
		Files.write(config.toPath(), ("port=" + port + "\ndata=" + new File("stubs/server/data").getAbsolutePath().replace('\\', '/')
				+ "\nwork=work\nuser.demo=demo\n").getBytes("ISO-8859-1"));
		final String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				classPath + File.pathSeparator + new File("stubs/server/target/classes").getAbsolutePath(), "com.zalralix.standin.MStandInServer", config.getPath())
				.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("Stand-in server listening")) {
			System.out.println(line);
		}
		if (line == null) {
			throw new IOException("the stand-in server did not start (build stubs/server first)");
		}
		serverCfg = new File(dir, "server.cfg");
		Files.write(serverCfg.toPath(), ("url=http://127.0.0.1:" + port + "/zalralix/properties\n").getBytes("ISO-8859-1"));
	}

	/** A server.cfg that points the client at this server. */
	public File getServerCfg() {
		return serverCfg;
	}

	/** A file of the server's work copy of its data, e.g. "records/Customer.tsv". */
	public File getWorkFile(final String path) {
		return new File(dir, "work/" + path);
	}

	public void stop() {
		process.destroy();
	}
}
