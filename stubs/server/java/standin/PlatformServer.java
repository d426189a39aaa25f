// Stand-in for the platform's HTTP server (accounts, profile, friends, rank, pay, customer service).
// State lives in memory; every answer is computed from the request. Nothing pays here: orders stay
// pending ("20") until a test calls markPaid.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class PlatformServer {
	static final List<PlatformServer> LIVE = new CopyOnWriteArrayList<>();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String SMS_GATEWAY = "10658000";
	// diamondId, diamondName, diamondPrice (yuan), diamondCount (units), diamondsPerUnit
	static final String[][] DIAMONDS = {{"d10", "10 diamonds", "1", "1", "10"}, {"d60", "60 diamonds", "6", "6", "10"},
			{"d300", "300 diamonds", "30", "30", "10"}};

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String info) { super(info); this.code = code; }
	}

	static class User {
		int id, sex, type, pwdCount, diamonds;
		String name, pwd, auth, mobile, email, sns, nick, purl, truename, phone, idcard, address, life;
		double lat, lng;
		boolean located;
		final Set<Integer> friends = new LinkedHashSet<>(), reqs = new LinkedHashSet<>();
		final List<Map<String, Object>> questions = new ArrayList<>();
	}

	static class Order {
		String id, gameId, status = "20";
		int uid, diamonds, spend;
	}

	final int want, tcpPort;
	final String tcpHost;
	HttpServer http;
	ExecutorService pool;
	/**
	 * Accounts, logins, orders and uploaded images exist only in these in-memory maps and are gone
	 * when the process ends, unlike a real platform, which keeps its accounts.
	 */
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> guests = new HashMap<>(), devs = new HashMap<>(), snss = new HashMap<>();
	final Map<String, String[]> sms = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Set<String> paid = new HashSet<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Random rnd = new Random();
	int seq = 10000, oseq, qseq;
	String cmdOut;

	public PlatformServer(int port, String tcpHost, int tcpPort) {
		want = port;
		this.tcpHost = tcpHost;
		this.tcpPort = tcpPort;
	}

	public PlatformServer start() {
		try {
			http = HttpServer.create(new InetSocketAddress(want), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		LIVE.add(this);
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		LIVE.remove(this);
		http.stop(0);
		pool.shutdownNow();
	}

	// Test hook: marks an order paid by platformOrderId (or the game's orderId), also before it exists.
	public synchronized void markPaid(String platformOrderId) {
		paid.add(platformOrderId);
		for (Order o : orders.values())
			if (platformOrderId.equals(o.id) || platformOrderId.equals(o.gameId)) settle(o);
	}

	// Used by GameServer: a user's info (with uid) by userId, authorCode or userName, after set's name, sex
	// and purl are applied.
	static Map<String, Object> userInfo(String key, JsonObject set) {
		for (PlatformServer p : LIVE)
			synchronized (p) {
				for (User u : p.users.values())
					if (key.equals("" + u.id) || key.equals(u.auth) || key.equals(u.name)) {
						if (set.has("sex")) u.sex = num(set.get("sex").getAsString(), "sex");
						if (set.has("name")) u.nick = set.get("name").getAsString();
						if (set.has("purl")) u.purl = set.get("purl").getAsString();
						Map<String, Object> m = map("uid", u.id);
						m.putAll(p.info(u));
						return m;
					}
			}
		return null;
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		synchronized (this) {
			cmdOut = path.substring(path.lastIndexOf('/') + 1);
			Map<String, Object> body = new LinkedHashMap<>();
			Object r = null;
			try {
				r = route(path, params(x));
			} catch (Fail f) {
				body.put("cmd", cmdOut);
				body.put("error", map("code", f.code, "info", f.getMessage()));
			} catch (RuntimeException e) {
				body.put("cmd", cmdOut);
				body.put("error", map("code", 500, "info", String.valueOf(e)));
			}
			if (r instanceof byte[]) {
				out = (byte[]) r;
				type = "image/jpeg";
			} else if (r instanceof String) {
				out = ((String) r).getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			} else {
				if (r == null && body.isEmpty()) status = 404;
				if (r != null) {
					body.put("cmd", cmdOut);
					body.put("result", r);
				}
				out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
			}
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(out);
		}
	}

	// GET query merged with a form-encoded POST body.
	static Map<String, String> params(HttpExchange x) throws IOException {
		Map<String, String> q = new HashMap<>();
		form(x.getRequestURI().getRawQuery(), q);
		form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim(), q);
		return q;
	}

	static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	Object route(String path, Map<String, String> q) {
		if (path.startsWith("img/")) return files.get(path.substring(4));
		switch (path) {
		case "open/v1/user/loginByMobile":
			return pwLogin(need(q, "mobile"), q);
		case "open/v1/user/loginByEmail":
			return pwLogin(need(q, "email"), q);
		case "open/v1/user/loginByTyId":
			return pwLogin(need(q, "account"), q);
		case "open/v1/user/loginByGuest": {
			String d = need(q, "deviceId", "mac", "imei", "androidId");
			Integer id = guests.get(d);
			User u = id == null ? create(0, null) : users.get(id);
			if (id == null) guests.put(d, u.id);
			return login(u, id == null, q);
		}
		case "open/v1/user/getAccountByDevId": {
			String d = need(q, "deviceId");
			Integer id = devs.containsKey(d) ? devs.get(d) : guests.get(d);
			if (id == null) throw new Fail(2, "no account for this device");
			return login(users.get(id), false, q);
		}
		case "open/v1/user/bindEmail": {
			User u = me(q);
			String e = need(q, "email"), pw = need(q, "password");
			if (find(v -> e.equals(v.email) && v != u) != null) throw new Fail(5, "email already bound");
			u.email = e;
			u.pwd = pw;
			u.pwdCount++;
			u.type |= 1;
			return login(u, false, q);
		}
		case "open/v1/user/sms":
			return sms(q);
		case "open/v1/user/changeGuestPwd": {
			User u = me(q);
			u.pwd = need(q, "newPwd");
			u.pwdCount++;
			return login(u, false, q);
		}
		case "open/v1/user/changePwd": {
			User u = me(q);
			String old = need(q, "oldPwd"), nw = need(q, "newPwd");
			if (!old.equals(u.pwd)) throw new Fail(3, "wrong password");
			u.pwd = nw;
			u.pwdCount++;
			return login(u, false, q);
		}
		case "open/v3/user/loginBySnsId": {
			String s = need(q, "snsId");
			Integer id = snss.get(s);
			User u = id == null ? create(4, null) : users.get(id);
			if (id == null) bindSns(u, s, q);
			return login(u, id == null, q);
		}
		case "open/v3/user/bindSnsId": {
			User u = me(q);
			String s = need(q, "snsId");
			Integer id = snss.get(s);
			if (id != null) return login(users.get(id), false, q);
			bindSns(u, s, q);
			return login(u, false, q);
		}
		case "open/v3/user/getUserInfo":
			return info(me(q));
		case "open/v3/user/setUserInfo": {
			User u = me(q);
			String s = opt(q, "sex");
			if (s != null) u.sex = num(s, "sex");
			u.nick = or(opt(q, "name"), u.nick);
			u.truename = or(opt(q, "truename"), u.truename);
			u.phone = or(opt(q, "phonenumber"), u.phone);
			u.idcard = or(opt(q, "idcardno"), u.idcard);
			u.address = or(opt(q, "address"), u.address);
			return info(u);
		}
		case "open/v3/user/setUserAvatar": {
			User u = me(q);
			String url = opt(q, "url");
			u.purl = url != null ? url : file("avatar/" + u.id, need(q, "data"));
			return info(u);
		}
		case "open/v3/user/uploadLifePhoto": {
			User u = me(q);
			u.life = file("life/" + u.id, need(q, "photoContent"));
			return ok("url", u.life);
		}
		case "open/v3/user/reportLBS": {
			User u = me(q);
			u.lat = dbl(need(q, "lat"), "lat");
			u.lng = dbl(need(q, "lng"), "lng");
			u.located = true;
			return ok("lat", u.lat, "lng", u.lng);
		}
		case "open/v3/friend/add": {
			User u = me(q), t = user(need(q, "friendUid"));
			if (t == u) throw new Fail(8, "cannot add yourself");
			if (u.friends.contains(t.id)) throw new Fail(5, "already friends");
			t.reqs.add(u.id);
			return ok("friendUid", t.id);
		}
		case "open/v3/friend/verify": {
			User u = me(q);
			int r = num(need(q, "reqUserId"), "reqUserId");
			if (!u.reqs.remove(r)) throw new Fail(9, "no such friend request");
			boolean yes = "1".equals(opt(q, "isAgree"));
			if (yes) {
				u.friends.add(r);
				users.get(r).friends.add(u.id);
			}
			return ok("reqUserId", r, "isAgree", yes ? 1 : 0);
		}
		case "open/v3/friend/delete": {
			User u = me(q), f = user(need(q, "friendId"));
			if (!u.friends.remove(f.id)) throw new Fail(9, "not a friend");
			f.friends.remove(u.id);
			return ok("friendId", f.id);
		}
		case "open/v3/friend/list":
			return ok("data", briefs(me(q).friends));
		case "open/v3/friend/requestList":
			return ok("data", briefs(me(q).reqs));
		case "open/v3/friend/nearby":
			return nearby(me(q));
		case "open/v3/friend/contact":
			return contacts(me(q), opt(q, "contacts"));
		case "open/v3/rank/get":
			return rank(me(q), q);
		case "open/v3/service/ask": {
			User u = me(q);
			String c = need(q, "content");
			Map<String, Object> m = map("id", ++qseq, "content", c, "time", System.currentTimeMillis() / 1000,
					"reply", "Customer service received your question and will follow up: " + c, "status", 1);
			u.questions.add(0, m);
			return ok("id", qseq);
		}
		case "open/v3/service/list":
			return ok("data", me(q).questions);
		case "v1/pay/paytype/get": {
			String b = need(q, "buttonId");
			int i = b.indexOf(':');
			String n = b.replaceAll("^.*?(\\d*)$", "$1");
			return ok("payType", i > 0 ? b.substring(0, i) : "alritra", "price", n.isEmpty() ? "6" : n, "buttonId", b);
		}
		case "v1/pay/straight": {
			String price = need(q, "orderPrice"), prod = need(q, "prodId"), name = or(opt(q, "orderName"), prod);
			String code = prod.replaceAll("^.*?(\\d*)$", "$1");
			Order o = order(opt(q, "orderId"), meOpt(q), 0);
			return ok("payType", or(opt(q, "payType"), "alritra"), "charge", price, "price", price, "orderPlatformId", o.id,
					"orderId", nz(o.gameId), "goodsName", name, "payData", map("msgOrderCode", code.isEmpty() ? "0" : code,
							"orderProdCode", prod, "orderProdName", name));
		}
		case "v1/pay/charge": {
			String price = need(q, "orderPrice");
			Order o = order(opt(q, "orderId"), meOpt(q), 0);
			if (opt(q, "card_number") != null) {
				need(q, "card_pwd");
				// The card number and password are never checked with any card issuer; the order
				// counts as paid only after markPaid has settled it.
				if (!o.status.equals("40")) throw new Fail(20, "card payment not confirmed, order " + o.id + " unpaid");
				return ok("status", o.status, "orderPlatformId", o.id);
			}
			return ok("payData", alipay(o, opt(q, "orderName"), price), "orderPlatformId", o.id, "status", o.status);
		}
		case "v1/pay/alipay/callback": case "v1/pay/shediao/alipay/callback":
			// Returns success without reading the notification, checking a signature or settling
			// any order; only markPaid marks orders paid here.
			return "success";
		case "v3/pay/charge": {
			me(q);
			Order o = orders.get(need(q, "platformOrderId"));
			if (o == null) throw new Fail(7, "unknown order");
			need(q, "chargeType");
			if (opt(q, "card_number") != null) {
				need(q, "card_pwd");
				// The card is accepted unchecked and the order status stays as it was.
				return ok("status", o.status, "platformOrderId", o.id, "info", "card submitted");
			}
			return ok("status", o.status, "platformOrderId", o.id, "payData", alipay(o, null, null));
		}
		case "v3/pay/diamond/list": {
			me(q);
			List<Object> l = new ArrayList<>();
			for (String[] d : DIAMONDS) l.add(diamond(d));
			return ok("diamonds", l);
		}
		case "v3/pay/diamond/buy": {
			User u = me(q);
			String id = need(q, "diamondId");
			for (String[] d : DIAMONDS)
				if (d[0].equals(id)) return buy(u, q, id, or(opt(q, "diamondName"), d[1]), or(opt(q, "diamondPrice"), d[2]),
						or(opt(q, "diamondCount"), d[3]), d[4]);
			throw new Fail(8, "unknown diamondId");
		}
		case "v3/pay/diamond/consume": {
			User u = me(q);
			String prod = need(q, "prodId"), count = or(opt(q, "prodCount"), "1");
			int cost = (int) Math.ceil(dbl(need(q, "prodPrice"), "prodPrice") * num(count, "prodCount"));
			if (u.diamonds >= cost) {
				u.diamonds -= cost;
				cmdOut = "consume";
				return ok("prodId", prod, "prodName", nz(q.get("prodName")), "prodCount", count, "cost", cost,
						"balance", u.diamonds, "prodOrderId", "C" + (++oseq));
			}
			cmdOut = "charge";
			String n = "" + (cost - u.diamonds + 9) / 10;
			Map<String, Object> r = buy(u, q, "d10", n + "0 diamonds", n, n, "10");
			orders.get(r.get("platformOrderId")).spend = cost; // paid: the product is bought with the diamonds
			return r;
		}
		case "v3/pay/order/status": {
			Order o = orders.get(need(q, "platformOrderId"));
			if (o == null) throw new Fail(7, "unknown order");
			return ok("status", o.status, "info", o.status.equals("40") ? "paid" : "waiting for payment", "platformOrderId", o.id);
		}
		default:
			throw new Fail(404, "unknown path: " + path);
		}
	}

	Map<String, Object> sms(Map<String, String> q) {
		String vc = opt(q, "vcode"), mob = opt(q, "mobile");
		User me = meOpt(q);
		if ("reset".equals(q.get("type")) && (mob == null || find(v -> mob.equals(v.mobile)) == null))
			throw new Fail(2, "no account for this mobile");
		if (vc == null) {
			// The verification code is handed back in the reply instead of being sent by SMS, so
			// the client can use it at once.
			String v = "" + (100000 + rnd.nextInt(900000));
			sms.put(v, new String[] {mob, me == null ? null : "" + me.id});
			return ok("vcode", v, "info", mob == null ? "send this code by SMS to " + SMS_GATEWAY : "verification code sent",
					"mobile", mob == null ? SMS_GATEWAY : mob, "userId", me == null ? "" : "" + me.id,
					"clientId", nz(q.get("clientId")), "appId", nz(q.get("appId")));
		}
		String[] s = sms.get(vc);
		if (s == null || mob != null && s[0] != null && !mob.equals(s[0])) throw new Fail(6, "wrong verification code");
		sms.remove(vc);
		// When neither the request nor the stored code gives a mobile, a random number is made up;
		// a real platform would learn it from the SMS the user sends.
		String m = mob != null ? mob : s[0] != null ? s[0] : "13" + String.format("%09d", rnd.nextInt(1000000000));
		User u = me != null ? me : s[1] != null ? users.get(Integer.parseInt(s[1])) : null;
		User owner = find(v -> m.equals(v.mobile));
		if (u == null) u = owner;
		if (owner != null && owner != u) throw new Fail(5, "mobile already bound");
		boolean created = u == null;
		if (created) u = create(1, null);
		u.mobile = m;
		u.type |= 1;
		String pw = opt(q, "password");
		if (pw != null) {
			u.pwd = pw;
			u.pwdCount++;
		}
		return login(u, created, q);
	}

	Map<String, Object> nearby(User u) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (User v : users.values())
			if (v != u && v.located) {
				Map<String, Object> b = brief(v);
				b.put("lat", v.lat);
				b.put("lng", v.lng);
				b.put("distance", u.located ? meters(u, v) : -1);
				l.add(b);
			}
		l.sort(Comparator.comparingInt(m -> (Integer) m.get("distance")));
		return ok("data", l);
	}

	static int meters(User a, User b) {
		double p = Math.toRadians(a.lat), r = Math.toRadians(b.lat), dl = Math.toRadians(b.lng - a.lng);
		double h = Math.pow(Math.sin((r - p) / 2), 2) + Math.cos(p) * Math.cos(r) * Math.pow(Math.sin(dl / 2), 2);
		return (int) Math.round(12742000 * Math.asin(Math.sqrt(h)));
	}

	// contacts: [[name, phone], ...]; a contact without a phone is skipped.
	Map<String, Object> contacts(User u, String c) {
		List<Object> l = new ArrayList<>();
		if (c != null)
			for (JsonElement e : JsonParser.parseString(c).getAsJsonArray()) {
				JsonArray a = e.getAsJsonArray();
				if (a.get(1).isJsonNull()) continue;
				String m = a.get(1).getAsString(), name = a.get(0).isJsonNull() ? "" : a.get(0).getAsString();
				User v = find(w -> m.equals(w.mobile));
				l.add(map("mobile", m, "name", v != null ? v.nick : name, "userId", v != null ? v.id : 0,
						"registered", v != null ? 1 : 0, "isFriend", v != null && u.friends.contains(v.id) ? 1 : 0));
			}
		return ok("data", l, "sms", "Come and play with me! My player id is " + u.id + ". Download: http://127.0.0.1:"
				+ getPort() + "/download");
	}

	Map<String, Object> rank(User me, Map<String, String> q) {
		int top = num(or(opt(q, "topnum"), "10"), "topnum"), mine = 0, i = 0;
		List<User> all = new ArrayList<>(users.values());
		all.sort((a, b) -> b.diamonds != a.diamonds ? b.diamonds - a.diamonds : a.id - b.id);
		List<Object> l = new ArrayList<>();
		for (User u : all) {
			if (u == me) mine = i + 1;
			if (i++ < top) {
				Map<String, Object> b = brief(u);
				b.put("rank", i);
				b.put("score", u.diamonds);
				l.add(b);
			}
		}
		String date = or(opt(q, "date"), new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return ok("data", map("appid", nz(opt(q, "appid")), "date", date, "topnum", top, "myRank", mine, "list", l));
	}

	Map<String, Object> buy(User u, Map<String, String> q, String id, String name, String price, String count, String per) {
		Order o = order(null, u, num(count, "diamondCount") * Integer.parseInt(per));
		return ok("userId", u.id, "appId", num(or(q.get("appId"), "0"), "appId"), "appInfo", nz(q.get("appInfo")),
				"clientId", nz(q.get("clientId")), "diamondId", id, "diamondPrice", price, "diamondCount", count,
				"diamondsPerUnit", per, "diamondName", name, "platformOrderId", o.id, "chargeTotal", (int) dbl(price, "diamondPrice"),
				"chargeType", "alritra", "chargeData", map("issms", "0", "orderVerifyPhone", "", "msgOrderCode", id,
						"orderPhone", "", "orderChannel", "alritra"));
	}

	Order order(String gameId, User u, int diamonds) {
		Order o = new Order();
		o.id = "PO" + (++oseq);
		o.gameId = gameId;
		o.uid = u == null ? 0 : u.id;
		o.diamonds = diamonds;
		orders.put(o.id, o);
		if (paid.contains(o.id) || gameId != null && paid.contains(gameId)) settle(o);
		return o;
	}

	void settle(Order o) {
		if (o.status.equals("40")) return;
		o.status = "40";
		User u = users.get(o.uid);
		if (u != null) u.diamonds += o.diamonds - o.spend;
	}

	String alipay(Order o, String name, String price) {
		// Fixed partner and seller values and the literal sign standin in place of an RSA
		// signature: the string has the shape of an Alipay order but no real signature.
		return "partner=\"2088000000000000\"&seller=\"standin@example.com\"&out_trade_no=\"" + o.id + "\"&subject=\""
				+ nz(name) + "\"&total_fee=\"" + nz(price) + "\"&notify_url=\"http://127.0.0.1:" + getPort()
				+ "/v1/pay/alipay/callback\"&sign=\"standin\"&sign_type=\"RSA\"";
	}

	static Map<String, Object> diamond(String[] d) {
		return map("diamondId", d[0], "diamondName", d[1], "diamondPrice", d[2], "diamondCount", d[3], "diamondsPerUnit", d[4]);
	}

	String file(String key, String b64) {
		try {
			files.put(key, Base64.getMimeDecoder().decode(b64));
		} catch (IllegalArgumentException e) {
			throw new Fail(8, "bad image data");
		}
		return "http://127.0.0.1:" + getPort() + "/img/" + key;
	}

	void bindSns(User u, String s, Map<String, String> q) {
		snss.put(s, u.id);
		u.sns = s;
		u.type |= 4;
		u.nick = or(opt(q, "name"), u.nick);
		u.purl = or(opt(q, "url"), u.purl);
	}

	User create(int type, String pwd) {
		User u = new User();
		u.id = ++seq;
		u.name = "" + u.id;
		u.nick = "Player" + u.id;
		u.type = type;
		u.pwd = pwd != null ? pwd : "g" + (100000 + rnd.nextInt(900000));
		u.auth = Long.toHexString(rnd.nextLong() | Long.MIN_VALUE);
		users.put(u.id, u);
		return u;
	}

	Map<String, Object> pwLogin(String account, Map<String, String> q) {
		User u = find(v -> account.equals("" + v.id) || account.equals(v.name) || account.equals(v.mobile) || account.equals(v.email));
		if (u == null) throw new Fail(2, "unknown user");
		if (!need(q, "password").equals(u.pwd)) throw new Fail(3, "wrong password");
		return login(u, false, q);
	}

	Map<String, Object> login(User u, boolean created, Map<String, String> q) {
		String d = opt(q, "deviceId");
		if (d != null) devs.put(d, u.id);
		return ok("userId", u.id, "userName", u.name, "userEmail", nz(u.email), "mobile", nz(u.mobile), "userPwd", u.pwd,
				"authorCode", u.auth, "authInfo", map("authcode", u.auth, "account", u.name, "usercode", "uc" + u.id, "uid", u.id),
				"userType", u.type, "isCreate", created ? 1 : 0, "changePwdCount", u.pwdCount, "connectTimeOut", 10,
				"heartBeat", 30, "appId", num(or(q.get("appId"), "0"), "appId"), "tcpsrv", map("ip", tcpHost, "port", tcpPort));
	}

	// The caller: userId and authorCode, else authInfo's uid and authcode; a given authorCode must match.
	User me(Map<String, String> q) {
		String id = opt(q, "userId"), code = opt(q, "authorCode"), ai = opt(q, "authInfo");
		if (id == null && ai != null) {
			JsonObject o = JsonParser.parseString(ai).getAsJsonObject();
			id = o.has("uid") ? o.get("uid").getAsString() : null;
			code = o.has("authcode") ? o.get("authcode").getAsString() : null;
		}
		if (id == null) throw new Fail(1, "missing field: userId");
		User u = users.get(num(id, "userId"));
		if (u == null) throw new Fail(2, "unknown user");
		if (code != null && !code.equals(u.auth)) throw new Fail(4, "authorCode does not match");
		return u;
	}

	User meOpt(Map<String, String> q) {
		try {
			return me(q);
		} catch (Fail f) {
			return null;
		}
	}

	User user(String id) {
		User u = users.get(num(id, "userId"));
		if (u == null) throw new Fail(2, "unknown user");
		return u;
	}

	User find(Predicate<User> p) {
		for (User u : users.values()) if (p.test(u)) return u;
		return null;
	}

	Map<String, Object> info(User u) {
		return ok("userId", u.id, "userName", u.name, "name", u.nick, "sex", u.sex, "purl", nz(u.purl), "truename", nz(u.truename),
				"phonenumber", nz(u.phone), "idcardno", nz(u.idcard), "address", nz(u.address), "lifePhoto", nz(u.life),
				"userType", u.type, "diamonds", u.diamonds);
	}

	Map<String, Object> brief(User u) {
		return map("userId", u.id, "name", u.nick, "sex", u.sex, "purl", nz(u.purl));
	}

	List<Object> briefs(Set<Integer> ids) {
		List<Object> l = new ArrayList<>();
		for (int id : ids) l.add(brief(users.get(id)));
		return l;
	}

	static String opt(Map<String, String> q, String... names) {
		for (String n : names) {
			String v = q.get(n);
			if (v != null && !v.isEmpty() && !v.equals("null")) return v;
		}
		return null;
	}

	static String need(Map<String, String> q, String... names) {
		String v = opt(q, names);
		if (v == null) throw new Fail(1, "missing field: " + names[0]);
		return v;
	}

	static int num(String s, String field) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail(8, "bad " + field + ": " + s);
		}
	}

	static double dbl(String s, String field) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail(8, "bad " + field + ": " + s);
		}
	}

	static String or(String a, String b) {
		return a != null ? a : b;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", 0);
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
