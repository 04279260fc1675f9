// Stand-in for the app's server, for runs and tests on this machine: a small working API on
// 127.0.0.1 with its state in memory, seeded from backend-data.json on the classpath.
package com.lanvirel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's API under {@code /api_v2_2021/}, plus the files its pages link to under
 * {@code /files/}. Every answer is HTTP 200 with a JSON body whose "status" (or "code") tells the
 * result, as the app reads it; an unknown path gets 404. Requests run on the server's own threads.
 */
public final class Backend {
    private static final String API = "/api_v2_2021/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final List<String> GAME_TYPES = Arrays.asList("sp_dp_tp", "SINGLE", "JODI",
            "SINGLE_PATTI", "DOUBLE_PATTI", "TRIPLE_PATTI", "HALF_SANGAM", "FULL_SANGAM");
    private static final List<String> PROFILE_FIELDS = Arrays.asList("upi", "google_pay", "paytm_number");
    private static final int PAGE_SIZE = 10;
    private static final int MIN_POINTS = 5;

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String base;

    private final JSONObject app;
    private final JSONObject pages;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final List<JSONObject> markets = new ArrayList<>();
    private final List<JSONObject> starline = new ArrayList<>();
    /** Fund report rows, newest first. */
    private final List<JSONObject> funds = new ArrayList<>();
    private final List<JSONObject> bids = new ArrayList<>();
    /** api_access_token to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** user id to {token, device id} of a login from a new device not yet confirmed. */
    private final Map<String, String[]> newDeviceLogins = new HashMap<>();
    /** "+91" mobile to the OTP last sent to it. */
    private final Map<String, String> otps = new HashMap<>();
    private int nextFundId = 1;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONObject data;
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend-data.json is not on the classpath");
            }
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        try {
            app = data.getJSONObject("app");
            pages = data.getJSONObject("pages");
            for (JSONObject account : list(data.getJSONArray("accounts"))) {
                accounts.put(account.getString("id"), account);
            }
            markets.addAll(list(data.getJSONArray("markets")));
            starline.addAll(list(data.getJSONArray("starline")));
            for (JSONObject row : list(data.getJSONArray("funds"))) {
                LocalDate date = LocalDate.now().minusDays(row.getInt("days_ago"));
                row.remove("days_ago");
                row.put("id", String.valueOf(nextFundId++));
                row.put("date", DAY.format(date));
                funds.add(row);
            }
        } catch (JSONException e) {
            throw new IOException("backend-data.json: " + e.getMessage(), e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Binds 127.0.0.1 on a free port, with the state loaded fresh from the data file. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("The backend stand-in could not start", e);
        }
    }

    /** The api base URL the app stores, e.g. {@code http://127.0.0.1:41234/api_v2_2021/}. */
    public String apiBaseUrl() {
        return base + API;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The OTP the last SMS to this mobile carried (10 digits or "+91..."), or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile.startsWith("+91") ? mobile : "+91" + mobile);
    }

    /** The app version the server announces (the app runs only when it is "1.0.0"). */
    public synchronized void setAppVersion(String version) {
        put(app, "version", version);
    }

    public synchronized void setMaintenance(boolean on) {
        put(app, "maintenance_mode", on ? "1" : "0");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            JSONObject response = null;
            if (path.startsWith(API)) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JSONObject body = body(exchange);
                synchronized (this) {
                    response = answer(path.substring(API.length()), query, body);
                }
            }
            if (response == null) {
                send(exchange, 404, "application/json", "{\"status\":404,\"msg\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "application/json", "{\"status\":500,\"msg\":\"Server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The answer to one API call, or null for an unknown endpoint. */
    private JSONObject answer(String endpoint, Map<String, String> query, JSONObject body) throws JSONException {
        Params p = new Params(query, body);
        switch (endpoint) {
            case "app-version.php": return appVersion();
            case "app_details.php": return pick(app, "call", "show_number", "whatsapp_link", "notice", "icon",
                    "redirect_after_login").put("status", 200);
            case "login.php": return login(p.get("username"), p.get("password"), p.get("device_id"));
            case "device_id_update.php": return deviceIdUpdate(p.get("user_id"), p.get("api_access_token"), p.get("device_id"));
            case "forget_username.php": return forgetUsername(p.get("mobile"));
            case "forget_password.php": return sendOtp(p.get("mobile"), false);
            case "send_otp.php": return sendOtp(p.get("mobile"), "resend".equals(p.get("type")));
            case "update_password.php": return updatePassword(p.get("mobile"), p.get("password"), p.get("otp"));
            case "check_email.php": return checkEmail(p.get("email"));
            case "check_phone.php": return checkPhone(p.get("mobile"));
            case "signup.php": return signUp(p);
            case "profile_details.php": return profileDetails(p.get("userid"), p.get("api_access_token"));
            case "profile_update.php": return profileUpdate(p.get("type"), p);
            case "main_games.php": return mainGames(p);
            case "parent_game_details.php": return parentGameDetails(p.get("game_id"), p.get("api_access_token"));
            case "bidding_dates_test.php": return biddingDates(p.get("game_id"), p.get("api_access_token"));
            case "starline_games.php": return starlineGames(p.get("api_access_token"));
            case "main_markets_bid2.php": return placeBids(p, body);
            case "report.php": return report(p.get("usr_id"), p.get("type"), p.get("page"), p.get("api_access_token"));
            case "last_5_deposit.php": return lastDeposits(p.get("user_id"), p.get("api_access_token"));
            default: return null;
        }
    }

    private JSONObject appVersion() throws JSONException {
        return pick(app, "version", "maintenance_mode", "maintenance_mode_title", "maintenance_mode_description",
                "popup_on_home", "popup_on_home_url", "telegram", "how_to_refer", "starline_chart_page",
                "advance_options", "live_support", "starline_name")
                .put("apk", base + "/files/app-release.apk").put("status", 200);
    }

    // ---- accounts and sessions ----

    private JSONObject login(String username, String password, String deviceId) throws JSONException {
        JSONObject account = null;
        for (JSONObject candidate : accounts.values()) {
            String mobile = candidate.getString("mobile");
            if (candidate.getString("username").equalsIgnoreCase(username) || mobile.equals(username) || mobile.equals("+91" + username)) {
                account = candidate;
            }
        }
        if (account == null || password.isEmpty() || !account.getString("password").equals(password)) {
            return status(401, "Invalid username or password");
        }
        String id = account.getString("id");
        String token = token();
        String action = "login";
        if (account.getString("device_id").isEmpty()) {
            account.put("device_id", deviceId);
        }
        if (account.getString("device_id").equals(deviceId)) {
            sessions.put(token, id);
        } else {
            action = "new_device";
            newDeviceLogins.put(id, new String[]{token, deviceId});
        }
        return pick(account, "id", "name", "mobile", "role", "refer_id").put("status", 200)
                .put("action", action).put("api_access_token", token).put("msg", "Login successful");
    }

    /**
     * Moves the account to the device. The app sends the token of its stored session (none yet
     * after a login from a new device), so a pending new-device login of this user from this device
     * is accepted too; its token becomes the session and the user's other sessions end.
     */
    private JSONObject deviceIdUpdate(String userId, String token, String deviceId) throws JSONException {
        JSONObject account = accounts.get(userId);
        String[] pending = newDeviceLogins.get(userId);
        boolean ownSession = account != null && userId.equals(sessions.get(token));
        if (account == null || !(ownSession || (pending != null && pending[1].equals(deviceId)))) {
            return status(401, "Session expired, please login again");
        }
        account.put("device_id", deviceId);
        sessions.values().removeIf(userId::equals);
        if (ownSession) {
            sessions.put(token, userId);
        }
        if (pending != null) {
            sessions.put(pending[0], userId);
            newDeviceLogins.remove(userId);
        }
        return status(200, "Device updated");
    }

    private JSONObject forgetUsername(String mobile) throws JSONException {
        return byMobile(mobile) == null ? code(404, "Mobile number is not registered")
                : code(200, "Username has been sent to your mobile number");
    }

    /** Sends a 4-digit OTP to the mobile; a resend sends the one already pending again. */
    private JSONObject sendOtp(String mobile, boolean resend) throws JSONException {
        JSONObject account = byMobile(mobile);
        if (account == null) {
            return code(404, "Mobile number is not registered");
        }
        String key = account.getString("mobile");
        if (!resend || !otps.containsKey(key)) {
            otps.put(key, String.valueOf(1000 + random.nextInt(9000)));
        }
        return code(200, "OTP sent").put("otp", Integer.parseInt(otps.get(key)));
    }

    /** Sets a new password when the OTP is the one last sent to the mobile. */
    private JSONObject updatePassword(String mobile, String password, String otp) throws JSONException {
        JSONObject account = byMobile(mobile);
        if (account == null) {
            return status(404, "Mobile number is not registered");
        }
        if (!otps.containsKey(account.getString("mobile"))) {
            return status(403, "Please request an OTP first");
        }
        if (!otps.get(account.getString("mobile")).equals(otp)) {
            return status(403, "Invalid OTP");
        }
        if (password.isEmpty()) {
            return status(400, "Please enter a password");
        }
        account.put("password", password);
        otps.remove(account.getString("mobile"));
        return status(200, "Password updated successfully");
    }

    private JSONObject checkEmail(String email) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (!email.isEmpty() && account.getString("email").equalsIgnoreCase(email)) {
                return pick(account, "username", "password").put("status", 200);
            }
        }
        return status(404, "Email is not registered");
    }

    private JSONObject checkPhone(String mobile) throws JSONException {
        if (!mobile.matches("\\d{10}")) {
            return status(400, "Invalid mobile number");
        }
        return byMobile(mobile) == null ? status(200, "Mobile number is available")
                : status(409, "Mobile number is already registered");
    }

    private JSONObject signUp(Params p) throws JSONException {
        String username = p.get("username").trim();
        String mobile = p.get("mobile");
        String email = p.get("email").trim();
        if (p.get("name").trim().isEmpty() || username.isEmpty() || p.get("password").isEmpty()
                || !mobile.matches("\\+91\\d{10}")) {
            return status(400, "Please fill in all the fields");
        }
        for (JSONObject account : accounts.values()) {
            if (account.getString("username").equalsIgnoreCase(username)) {
                return status(409, "Username already exists");
            }
            if (account.getString("mobile").equals(mobile)) {
                return status(409, "Mobile number is already registered");
            }
            if (!email.isEmpty() && account.getString("email").equalsIgnoreCase(email)) {
                return status(409, "Email is already registered");
            }
        }
        String id = String.valueOf(accounts.size() + 1);
        accounts.put(id, new JSONObject().put("id", id).put("name", p.get("name").trim()).put("username", username)
                .put("password", p.get("password")).put("mobile", mobile).put("email", email).put("role", "user")
                .put("refer_id", "REF" + (1000 + Integer.parseInt(id))).put("device_id", p.get("device_id"))
                .put("balance", 0).put("upi", "").put("google_pay", "").put("paytm_number", ""));
        return status(200, "Registration successful");
    }

    private JSONObject profileDetails(String userId, String token) throws JSONException {
        JSONObject account = user(userId, token);
        if (account == null) {
            return denied();
        }
        return pick(account, "username", "mobile", "upi", "google_pay", "paytm_number")
                .put("balance", String.valueOf(account.getInt("balance"))).put("status", 200);
    }

    private JSONObject profileUpdate(String type, Params p) throws JSONException {
        JSONObject account = user(p.get("user_id"), p.get("api_access_token"));
        if (account == null) {
            return denied();
        }
        if (!PROFILE_FIELDS.contains(type)) {
            return status(400, "Unknown detail type");
        }
        String value = p.get(type).trim();
        if (value.isEmpty()) {
            return status(400, "Please enter the details");
        }
        account.put(type, value);
        return status(200, "Payment details updated successfully");
    }

    // ---- games ----

    private JSONObject mainGames(Params p) throws JSONException {
        if ("parent".equals(p.get("type"))) {
            return records(markets);
        }
        if (!sessions.containsKey(p.get("api_access_token"))) {
            return denied();
        }
        JSONObject market = find(markets, p.get("parent_id"));
        List<JSONObject> types = new ArrayList<>();
        if (market != null) {
            String id = market.getString("id");
            String name = market.getString("name");
            types.add(new JSONObject().put("id", id + "01").put("name", name + " OPEN").put("type", "open"));
            types.add(new JSONObject().put("id", id + "02").put("name", name + " CLOSE").put("type", "close"));
        }
        return records(types);
    }

    private JSONObject parentGameDetails(String gameId, String token) throws JSONException {
        if (!sessions.containsKey(token)) {
            return denied();
        }
        JSONObject market = find(markets, gameId);
        return records(market == null ? new ArrayList<>() : List.of(market));
    }

    /** Today and the next six days; from tomorrow for a market that bids for the next date. */
    private JSONObject biddingDates(String gameId, String token) throws JSONException {
        if (!sessions.containsKey(token)) {
            return denied();
        }
        JSONObject market = marketOfGame(gameId);
        if (market == null) {
            market = find(markets, gameId);
        }
        List<JSONObject> dates = new ArrayList<>();
        if (market != null) {
            LocalDate day = LocalDate.now().plusDays(market.getString("default_bidding_date").equals("next_date") ? 1 : 0);
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                dates.add(new JSONObject().put("id", String.valueOf(i + 1)).put("date", ISO.format(day))
                        .put("date1", DAY.format(day)).put("day", day.getDayOfWeek().name()));
            }
        }
        return records(dates);
    }

    private JSONObject starlineGames(String token) throws JSONException {
        return sessions.containsKey(token) ? records(starline) : denied();
    }

    /** Checks and places the bids: the wallet is debited and a fund report row is added. */
    private JSONObject placeBids(Params p, JSONObject body) throws JSONException {
        JSONObject account = user(p.get("user_id"), p.get("api_access_token"));
        if (account == null) {
            return denied();
        }
        String gameType = p.get("game_type");
        String gameId = p.get("game_id");
        JSONObject market = marketOfGame(gameId);
        JSONObject starlineGame = find(starline, gameId);
        if (!GAME_TYPES.contains(gameType)) {
            return status(400, "Invalid game type");
        }
        if (market == null && starlineGame == null) {
            return status(404, "Game not found");
        }
        if (market != null ? market.getString("bidding_status").equals("0") : starlineGame.getString("is_betting_on").equals("0")) {
            return status(400, "Betting is closed for this game");
        }
        try {
            LocalDate.parse(p.get("date"), ISO);
        } catch (RuntimeException e) {
            return status(400, "Invalid date");
        }
        JSONArray list = body.optJSONArray("bids");
        if (list == null || list.length() == 0) {
            return status(400, "No bids");
        }
        int total = 0;
        for (JSONObject bid : list(list)) {
            int point = number(bid.optString("point"));
            if (bid.optString("digit").isEmpty() || point < MIN_POINTS) {
                return status(400, "Each bid needs a digit and at least " + MIN_POINTS + " points");
            }
            total += point;
        }
        if (total != number(p.get("total_point"))) {
            return status(400, "Total points do not match the bids");
        }
        int balance = account.getInt("balance");
        if (balance < total) {
            return status(400, "Insufficient balance");
        }
        account.put("balance", balance - total);
        String userId = account.getString("id");
        for (JSONObject bid : list(list)) {
            bids.add(new JSONObject().put("user_id", userId).put("game_id", gameId).put("game_type", gameType)
                    .put("date", p.get("date")).put("digit", bid.optString("digit")).put("point", bid.optString("point"))
                    .put("digit_type", bid.optString("digit_type")));
        }
        String gameName = (market != null ? market : starlineGame).getString("name");
        funds.add(0, new JSONObject().put("id", String.valueOf(nextFundId++)).put("user_id", userId)
                .put("trans_type", "debit").put("type", "bid").put("amount", String.valueOf(total))
                .put("status", "success").put("remark", gameName + " " + gameType + " bid")
                .put("date", DAY.format(LocalDate.now())).put("time", CLOCK.format(LocalTime.now())));
        return status(200, "Bid placed successfully");
    }

    // ---- funds ----

    private JSONObject report(String userId, String type, String page, String token) throws JSONException {
        if (user(userId, token) == null) {
            return denied();
        }
        if (!"fund".equals(type)) {
            return status(400, "Unknown report type");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : funds) {
            if (row.getString("user_id").equals(userId)) {
                rows.add(pick(row, "id", "trans_type", "amount", "type", "status", "remark", "date", "time"));
            }
        }
        int from = (Math.max(number(page), 1) - 1) * PAGE_SIZE;
        List<JSONObject> shown = from < rows.size() ? rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())) : new ArrayList<>();
        return records(shown).put("totoalPages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** The user's last five deposits, newest first, with the days since each. */
    private JSONObject lastDeposits(String userId, String token) throws JSONException {
        JSONObject account = user(userId, token);
        if (account == null) {
            return denied();
        }
        List<JSONObject> deposits = new ArrayList<>();
        for (JSONObject row : funds) {
            if (row.getString("user_id").equals(userId) && row.getString("type").equals("deposit") && deposits.size() < 5) {
                long days = ChronoUnit.DAYS.between(LocalDate.parse(row.getString("date"), DAY), LocalDate.now());
                deposits.add(new JSONObject().put("username", account.getString("username"))
                        .put("amount", row.getString("amount")).put("open_days", String.valueOf(days)));
            }
        }
        return records(deposits);
    }

    // ---- files ----

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        String type = "text/html; charset=utf-8";
        synchronized (this) {
            if (name.equals("app-release.apk")) {
                bytes = new byte[8192];
                new java.util.Random(7).nextBytes(bytes);
                System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, bytes, 0, 4);
                type = "application/vnd.android.package-archive";
            } else if (name.equals("starline-chart.html")) {
                StringBuilder html = new StringBuilder("<html><body><h2>Starline chart</h2><table>");
                for (JSONObject game : starline) {
                    html.append("<tr><td>").append(game.optString("time")).append("</td><td>")
                            .append(game.optString("result")).append("</td></tr>");
                }
                bytes = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            } else if (pages.has(name)) {
                bytes = pages.optString(name).getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = null;
            }
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    // ---- helpers ----

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JSONObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A request's fields: the JSON body's, then the query string's; "" when absent. */
    private static final class Params {
        private final Map<String, String> query;
        private final JSONObject body;

        Params(Map<String, String> query, JSONObject body) {
            this.query = query;
            this.body = body;
        }

        String get(String name) {
            if (body.has(name) && !body.isNull(name)) {
                return body.optString(name);
            }
            return query.getOrDefault(name, "");
        }
    }

    /** The account with this id when the token is one of its live sessions, else null. */
    private JSONObject user(String userId, String token) {
        return userId.equals(sessions.get(token)) ? accounts.get(userId) : null;
    }

    /** The account with this mobile (10 digits, or with +91), or null. */
    private JSONObject byMobile(String mobile) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (mobile.matches("\\d{10}") && account.getString("mobile").equals("+91" + mobile)
                    || mobile.matches("\\+91\\d{10}") && account.getString("mobile").equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** The market whose open ("<id>01") or close ("<id>02") game type has this id. */
    private JSONObject marketOfGame(String gameId) throws JSONException {
        for (JSONObject market : markets) {
            String id = market.getString("id");
            if (gameId.equals(id + "01") || gameId.equals(id + "02")) {
                return market;
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> items, String id) {
        for (JSONObject item : items) {
            if (item.optString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private String token() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    private static JSONObject records(List<JSONObject> items) throws JSONException {
        return new JSONObject().put("records", new JSONArray(items)).put("status", 200);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static JSONObject status(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static JSONObject code(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static JSONObject denied() throws JSONException {
        return status(401, "Session expired, please login again");
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
