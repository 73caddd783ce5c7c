// Stands in for the takeaway platform's PHP backend: every api the app calls, computed from seed.json held in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    interface Api {
        String call(Map<String, String> q, JSONObject r) throws Exception;
    }

    static final int PAGE = 5;
    static final String ALL = "2345678", COUNTED = "3458";
    static final Map<String, String> TYPES = Map.of("1", "2", "2", "345", "3", "678", "4", ALL);

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();

    private StubServer(int port) throws Exception {
        data = new JSONObject(new String(read("/stubserver/seed.json"), StandardCharsets.UTF_8));
        apis.put("api/api_shop_login.php", this::login);
        apis.put("api/api_shop_info.php", this::shopInfo);
        apis.put("api/api_shop_iswork.php", this::isWork);
        apis.put("api/api_shop_mobile.php", (q, r) -> store(q, "telephone", "telephone"));
        apis.put("api/api_shop_active.php", (q, r) -> store(q, "content", "content"));
        apis.put("api/api_shop_order.php", this::orderList);
        apis.put("api/api_shop_order_take.php", (q, r) -> move(q, "2", 3));
        apis.put("api/api_shop_order_agree.php", (q, r) -> move(q, "6", 7));
        apis.put("api/api_shop_order_refuse.php", this::refuse);
        apis.put("api/api_shop_order_info.php", this::orderInfo);
        apis.put("api/api_shop_account.php", this::account);
        apis.put("api/api_shop_order_day.php", this::orderDay);
        apis.put("api/api_shop_sugest.php", this::reviews);
        apis.put("api/api_shop_sugest_info.php", this::review);
        apis.put("api/api_shop_sugesst_to.php", this::reply);
        apis.put("api/api_bank.php", this::banks);
        apis.put("api/api_shop_bank.php", this::cards);
        apis.put("api/api_shop_bank_add.php", this::addCard);
        apis.put("api/api_shop_bank_delete.php", this::deleteCard);
        apis.put("api/api_shop_withdraw.php", this::withdraw);
        apis.put("api/api_shop_password.php", this::password);
        apis.put("api/api_feedback.php", this::feedback);
        apis.put("api/api_order_reason.php", this::reasons);
        apis.put("interface/json_appv.php", this::version);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject data() {
        return data;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
        Api api = apis.get(path);
        byte[] body;
        if (api != null) {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            JSONObject r = new JSONObject();
            try {
                r.put("message", api.call(q, r));
            } catch (Exception e) {
                throw new IOException(e);
            }
            body = r.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("pictures/") && (body = read("/stubserver/" + path)) != null) {
            type = "image/png";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // ---- lookups and sums over data

    private JSONObject find(String table, String key, String value) {
        JSONArray a = data.optJSONArray(table);
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optString(key).equals(value)) return a.optJSONObject(i);
        }
        return null;
    }

    private JSONObject shop(Map<String, String> q) {
        return find("shops", "id", q.get("shopid"));
    }

    private JSONObject order(Map<String, String> q) {
        JSONObject o = find("orders", "id", q.get("orderid"));
        return o != null && o.optString("shopid").equals(q.get("shopid")) ? o : null;
    }

    /** The shop's orders whose checkinfo is one of the digits in states, newest first. */
    private List<JSONObject> orders(String shopid, String states) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = data.optJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString("shopid").equals(shopid) && states.contains(o.optString("checkinfo"))) l.add(o);
        }
        l.sort(Comparator.comparing((JSONObject o) -> o.optString("posttime")).reversed());
        return l;
    }

    /** The card's index in data.cards when it is the shop's, else -1. */
    private int card(Map<String, String> q, String param) {
        JSONArray a = data.optJSONArray("cards");
        for (int i = 0; i < a.length(); i++) {
            JSONObject c = a.optJSONObject(i);
            if (c.optString("id").equals(q.get(param)) && c.optString("shopid").equals(q.get("shopid"))) return i;
        }
        return -1;
    }

    private JSONArray dish(JSONObject order, String id) {
        return find("shops", "id", order.optString("shopid")).optJSONObject("dishes").optJSONArray(id);
    }

    /** The order's dishes: list rows {name,number,price} or detail rows {title,number,account}. */
    private JSONArray goods(JSONObject o, boolean detail) throws JSONException {
        JSONArray out = new JSONArray(), g = o.optJSONArray("goods");
        for (int i = 0; i < g.length(); i++) {
            JSONArray d = dish(o, g.optJSONArray(i).optString(0));
            int n = g.optJSONArray(i).optInt(1);
            BigDecimal price = new BigDecimal(d.optString(1));
            out.put(detail ? new JSONObject().put("title", d.optString(0)).put("number", n).put("account", money(price.multiply(BigDecimal.valueOf(n))))
                    : new JSONObject().put("name", d.optString(0)).put("number", n).put("price", money(price)));
        }
        return out;
    }

    private static BigDecimal sum(JSONArray rows, String key) {
        BigDecimal s = BigDecimal.ZERO;
        for (int i = 0; i < rows.length(); i++) s = s.add(new BigDecimal(rows.optJSONObject(i).optString(key)));
        return s;
    }

    private String total(JSONObject o) throws JSONException {
        return money(sum(goods(o, true), "account"));
    }

    private String count(JSONObject o) throws JSONException {
        return sum(goods(o, true), "number").toPlainString();
    }

    private static String ordernumber(JSONObject o) {
        return o.optString("posttime").replaceAll("\\D", "") + o.optString("id");
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** y-M-d with any separators and padding (time after it ignored), else null. */
    private static LocalDate day(String s) {
        try {
            String[] p = s.trim().split("\\D+");
            return LocalDate.of(num(p[0]), num(p[1]), num(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String k : keys) to.put(k, from.optString(k));
    }

    /** Puts page q.page (from 1) of rows under key with ispage "1" when more follow and nextpage. */
    private static String page(Map<String, String> q, JSONObject r, String key, List<JSONObject> rows) throws JSONException {
        int p = Math.max(1, num(q.get("page")));
        int from = Math.min((p - 1) * PAGE, rows.size()), to = Math.min(from + PAGE, rows.size());
        r.put("ispage", to < rows.size() ? "1" : "0").put("nextpage", String.valueOf(p + 1)).put(key, new JSONArray(rows.subList(from, to)));
        return "1";
    }

    // ---- shop

    private String login(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = find("shops", "account", q.get("username"));
        if (s == null) return "2";
        if (!s.optString("password").equals(q.get("password"))) return "3";
        copy(s, r, "title");
        r.put("shopid", s.optString("id"));
        return "1";
    }

    private String shopInfo(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        if (s == null) return "0";
        copy(s, r, "avatar", "title", "isopen", "telephone", "content", "address");
        return "1";
    }

    private String isWork(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        String type = q.get("type");
        if (s == null || !("1".equals(type) || "2".equals(type))) return "0";
        s.put("isopen", "1".equals(type) ? 0 : 1);
        return "1";
    }

    private String store(Map<String, String> q, String field, String param) throws JSONException {
        JSONObject s = shop(q);
        if (s == null || q.get(param) == null) return "0";
        s.put(field, q.get(param));
        return "1";
    }

    private String password(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        if (s == null) return "3";
        if (!s.optString("password").equals(q.get("oldpwd"))) return "2";
        s.put("password", q.get("newpwd"));
        return "1";
    }

    private String feedback(Map<String, String> q, JSONObject r) throws JSONException {
        if (shop(q) == null) return "0";
        data.optJSONArray("feedback").put(new JSONObject().put("shopid", q.get("shopid")).put("info", q.get("info")));
        return "1";
    }

    // ---- orders

    private String orderList(Map<String, String> q, JSONObject r) throws JSONException {
        String states = TYPES.get(q.get("type"));
        if (states == null || shop(q) == null) return "0";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders(q.get("shopid"), states)) {
            JSONObject row = new JSONObject().put("orderid", o.optString("id")).put("type", o.optString("paytype"))
                    .put("delivertime", o.optString("ordertime")).put("number", count(o)).put("account", total(o))
                    .put("goodslist", goods(o, false));
            copy(o, row, "checkinfo", "posttime", "ordertime", "address", "name", "mobile", "beizhu", "refused");
            rows.add(row);
        }
        return page(q, r, "list", rows);
    }

    private String move(Map<String, String> q, String from, int to) throws JSONException {
        JSONObject o = order(q);
        if (o == null || !o.optString("checkinfo").equals(from)) return "0";
        o.put("checkinfo", to);
        return "1";
    }

    private String refuse(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject o = order(q);
        String m = move(q, "6", 8);
        if (m.equals("1")) o.put("refused", q.get("info"));
        return m;
    }

    private String orderInfo(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject o = order(q);
        if (o == null) return "0";
        copy(o, r, "posttime", "name", "mobile", "address", "paytype");
        r.put("ordernumber", ordernumber(o)).put("number", count(o)).put("account", total(o))
                .put("telephone", o.optString("mobile")).put("goodlist", goods(o, true));
        return "1";
    }

    // ---- finance

    private String account(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        if (s == null) return "0";
        LocalDate begin = day(q.get("begintime")), end = day(q.get("endtime"));
        TreeMap<String, List<JSONObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JSONObject o : orders(s.optString("id"), COUNTED)) {
            LocalDate d = day(o.optString("posttime"));
            if ((begin == null || !d.isBefore(begin)) && (end == null || !d.isAfter(end))) {
                days.computeIfAbsent(d.toString(), k -> new ArrayList<>()).add(o);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        int n = 0;
        for (Map.Entry<String, List<JSONObject>> d : days.entrySet()) {
            BigDecimal t = BigDecimal.ZERO;
            for (JSONObject o : d.getValue()) t = t.add(new BigDecimal(total(o)));
            rows.add(new JSONObject().put("date", d.getKey()).put("number", d.getValue().size()).put("account", money(t)));
            all = all.add(t);
            n += d.getValue().size();
        }
        r.put("balance", s.optString("balance")).put("account", money(all)).put("orderacount", n);
        return page(q, r, "orderlist", rows);
    }

    private String orderDay(Map<String, String> q, JSONObject r) throws JSONException {
        LocalDate d = day(q.get("date"));
        if (shop(q) == null || d == null) return "0";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders(q.get("shopid"), COUNTED)) {
            if (!d.equals(day(o.optString("posttime")))) continue;
            JSONObject row = new JSONObject().put("orderid", o.optString("id")).put("account", total(o));
            copy(o, row, "posttime", "paytype");
            rows.add(row);
        }
        return page(q, r, "list", rows);
    }

    private String withdraw(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        if (s == null) return "0";
        if (!s.optString("paypassword").equals(q.get("password"))) return "2";
        BigDecimal a;
        try {
            a = new BigDecimal(q.get("account").trim());
        } catch (RuntimeException e) {
            return "0";
        }
        if (a.signum() <= 0 || card(q, "bankid") < 0) return "0";
        BigDecimal balance = new BigDecimal(s.optString("balance"));
        if (a.compareTo(balance) > 0) return "3";
        s.put("balance", money(balance.subtract(a)));
        return "1";
    }

    // ---- banks and cards

    private String banks(Map<String, String> q, JSONObject r) throws JSONException {
        JSONArray list = new JSONArray(), banks = data.optJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (!banks.optJSONObject(i).optString("type").equals(q.get("type"))) continue;
            JSONObject row = new JSONObject();
            copy(banks.optJSONObject(i), row, "title", "id", "picurl");
            list.put(row);
        }
        r.put("list", list);
        return "1";
    }

    private String cards(Map<String, String> q, JSONObject r) throws JSONException {
        if (shop(q) == null) return "0";
        JSONArray list = new JSONArray(), cards = data.optJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.optJSONObject(i);
            if (!c.optString("shopid").equals(q.get("shopid"))) continue;
            JSONObject row = new JSONObject();
            copy(find("banks", "id", c.optString("bankid")), row, "title", "picurl");
            copy(c, row, "id", "banknumber");
            list.put(row);
        }
        r.put("list", list);
        return "1";
    }

    private static boolean luhn(String n) {
        int s = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            s += i % 2 == 0 ? d : d * 2 % 10 + d * 2 / 10;
        }
        return s % 10 == 0;
    }

    private String addCard(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject s = shop(q);
        if (s == null) return "0";
        String n = q.getOrDefault("banknumber", "");
        if (!n.matches("\\d{16,19}") || !luhn(n)) return "4";
        JSONArray cards = data.optJSONArray("cards"), banks = data.optJSONArray("banks");
        int id = 0;
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.optJSONObject(i);
            if (c.optString("shopid").equals(q.get("shopid")) && c.optString("banknumber").equals(n)) return "2";
            id = Math.max(id, c.optInt("id"));
        }
        JSONObject bank = null;
        for (int i = 0; i < banks.length(); i++) {
            JSONArray prefixes = banks.optJSONObject(i).optJSONArray("prefixes");
            for (int j = 0; j < prefixes.length(); j++) {
                if (n.startsWith(prefixes.optString(j))) bank = banks.optJSONObject(i);
            }
        }
        if (bank == null) return "3";
        cards.put(new JSONObject().put("id", id + 1).put("shopid", s.optInt("id")).put("bankid", bank.optInt("id"))
                .put("name", q.get("name")).put("banknumber", n));
        r.put("id", id + 1);
        copy(bank, r, "title", "picurl");
        return "1";
    }

    private String deleteCard(Map<String, String> q, JSONObject r) {
        int i = card(q, "id");
        if (i < 0) return "0";
        data.optJSONArray("cards").remove(i);
        return "1";
    }

    // ---- reviews

    private String reviews(Map<String, String> q, JSONObject r) throws JSONException {
        if (shop(q) == null) return "0";
        List<JSONObject> rows = new ArrayList<>();
        int good = 0;
        for (JSONObject o : orders(q.get("shopid"), ALL)) {
            JSONObject v = find("reviews", "orderid", o.optString("id"));
            if (v == null) continue;
            if (v.optInt("star") >= 3) good++;
            rows.add(new JSONObject().put("id", o.optString("id")).put("posttime", o.optString("posttime")).put("ordernum", ordernumber(o)));
        }
        r.put("totlenumber", rows.size()).put("goodnumber", good).put("badnumber", rows.size() - good);
        return page(q, r, "orderlist", rows);
    }

    private String review(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject o = order(q), v = o == null ? null : find("reviews", "orderid", o.optString("id"));
        if (v == null) return "0";
        copy(v, r, "avatar", "username", "star", "content", "recontent", "time");
        JSONArray ev = new JSONArray(), verdicts = v.optJSONArray("evlist");
        for (int i = 0; i < verdicts.length(); i++) {
            JSONArray e = verdicts.optJSONArray(i);
            ev.put(new JSONObject().put("goodid", e.optString(0)).put("title", dish(o, e.optString(0)).optString(0))
                    .put("iswell", e.optString(1)).put("content", e.optString(2)));
        }
        r.put("posttime", o.optString("posttime")).put("ordernumer", ordernumber(o)).put("evlist", ev);
        return "1";
    }

    private String reply(Map<String, String> q, JSONObject r) throws JSONException {
        JSONObject o = order(q), v = o == null ? null : find("reviews", "orderid", o.optString("id"));
        if (v == null) return "0";
        v.put("recontent", q.get("recontent"));
        return "1";
    }

    // ---- lists and versions

    private String reasons(Map<String, String> q, JSONObject r) throws JSONException {
        JSONArray list = new JSONArray(), titles = data.optJSONObject("reasons").optJSONArray(q.get("type"));
        for (int i = 0; titles != null && i < titles.length(); i++) list.put(new JSONObject().put("title", titles.optString(i)));
        r.put("list", list);
        return "1";
    }

    private String version(Map<String, String> q, JSONObject r) {
        int held = data.optJSONObject("versions").optInt(q.get("type"), -1);
        if (held < 0) return "0";
        return held > num(q.get("version")) ? "1" : "2";
    }
}
