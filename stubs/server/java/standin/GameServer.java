// Stand-in for the game's TCP server (the long connection CSocketConnect talks to).
// On connect it sends a session id as 4 hex digits. Frames both ways are a 4-hex-digit length plus
// data transformed like nativeDecode (offset = session id + length); replies are zlib-compressed JSON.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

public class GameServer {
	final int want;
	ServerSocket server;
	final List<Socket> conns = new CopyOnWriteArrayList<>();
	final Random rnd = new Random();

	public GameServer(int port) {
		want = port;
	}

	public GameServer start() {
		try {
			server = new ServerSocket(want);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		daemon(this::accept);
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() {
		close(server);
		for (Socket s : conns) close(s);
	}

	void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				conns.add(s);
				daemon(() -> serve(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	void serve(Socket s) {
		try {
			int sid = 1 + rnd.nextInt(0xFFFE);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			out.write(String.format("%04X", sid).getBytes(StandardCharsets.US_ASCII));
			out.flush();
			String[] uid = {null};
			byte[] head = new byte[4];
			while (true) {
				in.readFully(head);
				byte[] data = new byte[Integer.parseInt(new String(head, StandardCharsets.US_ASCII), 16)];
				in.readFully(data);
				String reply = answer(new String(transform(sid + data.length, data), StandardCharsets.UTF_8), uid);
				byte[] z = zip(reply.getBytes(StandardCharsets.UTF_8));
				out.write(String.format("%04X", z.length).getBytes(StandardCharsets.US_ASCII));
				out.write(transform(sid + z.length, z));
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			// connection closed or garbage: drop it
		} finally {
			conns.remove(s);
			close(s);
		}
	}

	// user_info answers with the user's info (by uid/userId/authorCode in the command or seen earlier
	// on this connection); set_user first applies its params (name, sex, purl) to that user; any other
	// command gets an answer naming it.
	static String answer(String msg, String[] uid) {
		JsonObject o;
		try {
			o = JsonParser.parseString(msg).getAsJsonObject();
		} catch (RuntimeException e) {
			return "{\"cmd\":\"error\",\"error\":{\"code\":1,\"info\":\"bad json\"}}";
		}
		String cmd = o.has("cmd") ? o.get("cmd").getAsString() : "unknown";
		JsonObject p = o.has("params") && o.get("params").isJsonObject() ? o.getAsJsonObject("params") : new JsonObject();
		search:
		for (String k : Arrays.asList("uid", "userId", "userid", "puid", "authorCode", "authcode"))
			for (JsonObject j : Arrays.asList(o, p)) {
				JsonElement e = j.get(k);
				if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
					uid[0] = e.getAsString();
					break search;
				}
			}
		Map<String, Object> r = PlatformServer.map("code", 0);
		// Only these two commands are acted on; every other command changes no user data and gets
		// just code 0, where a real game server would carry it out.
		if (cmd.equals("user_info") || cmd.equals("set_user")) {
			Map<String, Object> info;
			try {
				info = uid[0] == null ? null : PlatformServer.userInfo(uid[0], cmd.equals("set_user") ? p : new JsonObject());
			} catch (PlatformServer.Fail f) {
				return PlatformServer.GSON.toJson(PlatformServer.map("cmd", cmd, "error", PlatformServer.map("code", f.code, "info", f.getMessage())));
			}
			if (info != null) r = info;
			else r.put("uid", uid[0] == null ? 0 : uid[0]);
		}
		return PlatformServer.GSON.toJson(PlatformServer.map("cmd", cmd, "result", r));
	}

	static byte[] transform(int offset, byte[] b) {
		byte[] o = new byte[b.length];
		for (int i = 0; i < b.length; i++) o[i] = (byte) (b[i] ^ (byte) ((offset + i) * 31 + 7));
		return o;
	}

	static byte[] zip(byte[] b) {
		Deflater d = new Deflater();
		d.setInput(b);
		d.finish();
		byte[] buf = new byte[b.length + 64];
		int n = d.deflate(buf);
		d.end();
		return Arrays.copyOf(buf, n);
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "GameServer");
		t.setDaemon(true);
		t.start();
	}

	static void close(java.io.Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException e) {
			// ignore
		}
	}
}
