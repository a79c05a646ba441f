/*
 * Stand-in for Geecar's backend (api.carservice.example over HTTPS, www.carrental.example and the
 * rule page on www.rentcar.example over HTTP), which can't be had here. It answers every endpoint
 * the app calls, from what the app sends, with the state it keeps while it runs: users, SMS codes,
 * usual contacts, free-pickup bookings and car orders. Its fixed data (config, flights, cars,
 * cover photos, rule page, settings) lives in stubs/backend/data. The app's host names reach it
 * through the JVM's hosts file (stubs/backend/hosts).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private final Path dataDir;
    private final int pageSize;
    private final int freePickupAllowance;
    private final String configJson;
    private final Map<String, JsonObject> flights = new HashMap<>();
    private final List<JsonObject> cars = new ArrayList<>();

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<JsonObject>> contacts = new HashMap<>();
    private final Map<String, List<JsonObject>> bookings = new HashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private volatile boolean available = true;

    public BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(dataDir.resolve("settings.properties"))) {
            settings.load(in);
        }
        pageSize = Integer.parseInt(settings.getProperty("page_size"));
        freePickupAllowance = Integer.parseInt(settings.getProperty("free_pickup_allowance"));
        configJson = read("config.json");
        for (JsonElement flight : JsonParser.parseString(read("flights.json")).getAsJsonArray()) {
            flights.put(flight.getAsJsonObject().get("fno").getAsString(), flight.getAsJsonObject());
        }
        for (JsonElement car : JsonParser.parseString(read("cars.json")).getAsJsonArray()) {
            cars.add(car.getAsJsonObject());
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    /**
     * Listens for HTTP on httpPort and HTTPS on httpsPort, with the key in the PKCS12 keystore.
     */
    public void start(int httpPort, int httpsPort, Path keystore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/apptest/", this::handle);
        http.createContext("/app/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/geecartest/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https.start();
        log("listening: http on " + httpPort + ", https on " + httpsPort);
    }

    /**
     * While unavailable every request gets 503, as when the service is down.
     */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * The SMS gateway's outbox: the last code sent to the phone, or null.
     */
    public synchronized String lastCodeSentTo(String phone) {
        return codes.get(phone);
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!available) {
                log(exchange.getRequestMethod() + " " + path + ": unavailable");
                reply(exchange, 503, "text/plain", "service unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apptest/covers/") || path.startsWith("/app/")) {
                Path file = (path.startsWith("/app/") ? dataDir : dataDir.resolve("covers"))
                        .resolve(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(file)) {
                    reply(exchange, 200, path.endsWith(".html") ? "text/html; charset=UTF-8" : "image/png", Files.readAllBytes(file));
                } else {
                    reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Map<String, String> params = params(exchange);
                String endpoint = path.substring(path.indexOf('/', 1) + 1);
                log(exchange.getRequestMethod() + " " + endpoint + " " + loggable(params));
                Object answer;
                synchronized (this) {
                    answer = answer(endpoint, params);
                }
                if (answer == null) {
                    reply(exchange, 404, "text/plain", ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
                } else {
                    String json = answer instanceof String ? (String) answer : gson.toJson(answer);
                    reply(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            log("failed: " + e);
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> loggable(Map<String, String> params) {
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("token");
        copy.remove("vericode");
        return copy;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query string and a form body together; the body wins on a name in both.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parse(new String(body, StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Object answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "Configuration/general":
                return configJson;
            case "Authenticate/vericode":
                return vericode(p.get("phone"));
            case "Authenticate/authencode":
                return authencode(p.get("phone"), p.get("vericode"));
            case "User/userstatus":
                return userStatus(p.get("phone"));
            case "User/update":
                return updateUser(p);
            case "User/empower":
                return empower(p);
            case "Contact/contactlist":
                return page(contacts, p.get("phone"), p.get("cursor"), "contact");
            case "Contact/submit":
                return submitContact(p);
            case "Car/flightinfo":
                return flightInfo(p.get("flightno"), p.get("date"));
            case "Car/freepick":
                return freePick(p);
            case "Car/freepicklist":
                return page(bookings, p.get("phone"), p.get("cursor"), "freepick");
            case "Car/carlist":
                return carList(p.get("service_type"), p.get("city"), p.get("cursor"));
            case "Order/subscribe":
                return subscribeCar(p.get("car_no"), p.get("renter"), p.get("token"));
            case "Order/orderlist":
                return orderList(p);
            default:
                return null;
        }
    }

    private JsonObject ok(Object result) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("reason", "");
        if (result != null) {
            response.add("result", gson.toJsonTree(result));
        }
        return response;
    }

    private static JsonObject refuse(int code, String reason) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("reason", reason);
        return response;
    }

    private static JsonObject resultBean(boolean pass, String reason) {
        JsonObject bean = new JsonObject();
        bean.addProperty("result", pass ? "PASS" : "FAILED");
        bean.addProperty("reason", reason);
        return bean;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private JsonObject vericode(String phone) {
        if (empty(phone)) {
            return refuse(400, "手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log("SMS to " + phone + ": 您的验证码是 " + code);
        return ok(null);
    }

    private JsonObject authencode(String phone, String code) {
        if (empty(phone) || empty(code) || !code.equals(codes.get(phone))) {
            return refuse(401, "验证码错误");
        }
        codes.remove(phone);
        JsonObject user = users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("freepick_total", String.valueOf(freePickupAllowance));
            user.addProperty("freepick_used", "0");
            users.put(phone, user);
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        JsonObject result = new JsonObject();
        result.add("user", user);
        result.addProperty("token", token);
        return ok(result);
    }

    private JsonObject userStatus(String phone) {
        JsonObject user = users.get(phone);
        return user == null ? refuse(404, "用户不存在") : ok(user);
    }

    private boolean tokenMatches(String phone, String token) {
        JsonObject user = users.get(phone);
        return user != null && token != null && token.equals(user.get("token").getAsString());
    }

    private JsonObject updateUser(Map<String, String> p) {
        if (!tokenMatches(p.get("phone"), p.get("token"))) {
            return resultBean(false, "登录已失效，请重新登录");
        }
        if (empty(p.get("real_name")) || empty(p.get("sex"))) {
            return resultBean(false, "姓名和性别不能为空");
        }
        JsonObject user = users.get(p.get("phone"));
        user.addProperty("real_name", p.get("real_name"));
        user.addProperty("sex", p.get("sex"));
        return resultBean(true, "");
    }

    private JsonObject empower(Map<String, String> p) {
        JsonObject user = users.get(p.get("phone"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        if (empty(p.get("empower")) || empty(p.get("em_name"))) {
            return refuse(400, "授权人姓名和手机号不能为空");
        }
        if (user.has("empower")) {
            return refuse(409, "已有授权账号，如需更改请联系客服");
        }
        user.addProperty("empower", p.get("empower"));
        user.addProperty("em_name", p.get("em_name"));
        return ok(null);
    }

    private JsonObject submitContact(Map<String, String> p) {
        if (!users.containsKey(p.get("phone"))) {
            return refuse(404, "用户不存在");
        }
        if (empty(p.get("name")) || empty(p.get("contact"))) {
            return refuse(400, "联系人姓名和电话不能为空");
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("name", p.get("name"));
        contact.addProperty("contact", p.get("contact"));
        contacts.computeIfAbsent(p.get("phone"), k -> new ArrayList<>()).add(0, contact);
        return ok(null);
    }

    /**
     * One page of a user's list, newest first. Cursor 1 is the first page; remaining counts the
     * entries after this page.
     */
    private JsonObject pageOf(List<JsonObject> all, String cursorText, String prefix) {
        int cursor = Math.max(1, parseInt(cursorText, 1));
        int from = Math.min(all.size(), (cursor - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject item : all.subList(from, to)) {
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add(prefix + "_list", list);
        page.addProperty(prefix + "_pagesize", pageSize);
        page.addProperty(prefix + "_remaining", all.size() - to);
        page.addProperty(prefix + "_total", String.valueOf(all.size()));
        return page;
    }

    private JsonObject page(Map<String, List<JsonObject>> lists, String phone, String cursor, String prefix) {
        if (!users.containsKey(phone)) {
            return refuse(404, "用户不存在");
        }
        return ok(pageOf(lists.getOrDefault(phone, new ArrayList<>()), cursor, prefix));
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The flight's times of day on the given date; an arrival earlier than the take-off lands
     * the next day.
     */
    private JsonObject flightInfo(String number, String date) {
        JsonObject flight = number == null ? null : flights.get(number.trim().toUpperCase());
        if (flight == null) {
            return refuse(404, "未查询到该航班");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            return refuse(400, "起飞日期有误");
        }
        LocalTime takeoff = LocalTime.parse(flight.get("takeoff").getAsString());
        LocalTime arrival = LocalTime.parse(flight.get("arrival").getAsString());
        JsonObject info = new JsonObject();
        for (String key : new String[]{"fno", "from", "to", "from_city", "to_city"}) {
            info.add(key, flight.get(key));
        }
        info.addProperty("qftime_full", day + " " + takeoff);
        info.addProperty("ddtime_full", (arrival.isBefore(takeoff) ? day.plusDays(1) : day) + " " + arrival);
        JsonObject result = new JsonObject();
        result.add("info", info);
        return ok(result);
    }

    private JsonObject freePick(Map<String, String> p) {
        JsonObject user = users.get(p.get("phone"));
        if (user == null) {
            return refuse(404, "用户不存在");
        }
        for (String required : new String[]{"name", "contact", "arrival_city", "arrival_airport", "pick_time"}) {
            if (empty(p.get(required))) {
                return refuse(400, "预约信息不完整：" + required);
            }
        }
        int total = parseInt(user.get("freepick_total").getAsString(), 0);
        int used = parseInt(user.get("freepick_used").getAsString(), 0);
        if (used >= total) {
            return refuse(403, "您的免费接机次数已用完");
        }
        JsonObject booking = new JsonObject();
        for (String key : new String[]{"self_ind", "name", "contact", "arrival_city", "arrival_airport", "pick_time",
                "flightno", "depart_city", "depart_airport", "depart_time", "arrival_time"}) {
            if (p.containsKey(key)) {
                booking.addProperty(key, p.get(key));
            }
        }
        bookings.computeIfAbsent(p.get("phone"), k -> new ArrayList<>()).add(0, booking);
        user.addProperty("freepick_used", String.valueOf(used + 1));
        JsonObject result = new JsonObject();
        result.add("freepick_total", user.get("freepick_total"));
        result.add("freepick_used", user.get("freepick_used"));
        return ok(result);
    }

    /**
     * Cars of the service type in the city; no city means every city.
     */
    private JsonObject carList(String serviceType, String city, String cursor) {
        if (empty(serviceType)) {
            return resultBean(false, "服务类型不能为空");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : cars) {
            if (car.get("service_type").getAsString().equals(serviceType)
                    && (empty(city) || car.get("city").getAsString().equals(city))) {
                found.add(car);
            }
        }
        return pageOf(found, cursor, "car");
    }

    private JsonObject subscribeCar(String carNo, String renter, String token) {
        if (!tokenMatches(renter, token)) {
            return resultBean(false, "登录已失效，请重新登录");
        }
        for (JsonObject car : cars) {
            if (car.get("car_no").getAsString().equals(carNo)) {
                JsonObject order = new JsonObject();
                order.add("car_no", car.get("car_no"));
                order.add("brand", car.get("brand"));
                order.add("model", car.get("model"));
                order.addProperty("order_step", "pend_ack");
                order.addProperty("use_time", "");
                order.addProperty("total", 0);
                orders.computeIfAbsent(renter, k -> new ArrayList<>()).add(0, order);
                return resultBean(true, "");
            }
        }
        return resultBean(false, "车辆不存在");
    }

    private JsonObject orderList(Map<String, String> p) {
        if (!tokenMatches(p.get("phone"), p.get("token"))) {
            return resultBean(false, "登录已失效，请重新登录");
        }
        return pageOf(orders.getOrDefault(p.get("phone"), new ArrayList<>()), p.get("cursor"), "order");
    }
}
