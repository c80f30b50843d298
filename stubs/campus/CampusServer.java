package campus;

/*
 * STAND-IN for the campus server and for the two Microsoft Graph calls of UserO365, for tests and
 * the local run. It is not the real server: it is written from the app's callers and the contract
 * in campus-api.md, and answers from its own data (stubs/campus/seed.json) and state.
 *
 * Endpoints (bound to 127.0.0.1 only, always HTTP 200 for the campus API):
 *   POST /API/v2/Data     the 54 business methods, picked by "Method"
 *   POST /API/token       GetFirstToken, RenewToken, DeleteToken
 *   POST /API/scan/<key>  the plain-JSON (unencrypted) POST the scanner sends to the Url that
 *                         Query_ApiUrl gives; answers {"url": ...} or {"message": ...}
 *   GET  /v1.0/me/?$select=onPremisesExtensionAttributes   and   GET /v1.0/me/photo/$value
 *                         Graph, with "Authorization: Bearer <token>"; unknown token -> 401
 *   GET  /img/<name>.png  a small solid-colour PNG (icons, news pictures)
 *   GET  /page/<name>     a tiny HTML page (web links of the data)
 *
 * Request and reply bodies of /API/v2/Data and /API/token go through the app's own
 * tw.edu.belnonia.act.Objects.Cryptor. Replies are {"StatusCode": int, "ErrorMsg", "ErrorMsg_EN",
 * "Response": {...}}. Status codes: 1 success, 2 request refused (unknown method or account, bad
 * parameter, nothing found), 5 AuthCode unknown or expired.
 *
 * Tokens: GetFirstToken and RenewToken issue a random token valid for tokenLifetimeSeconds
 * (24 h); ExpireDate is Unix seconds. Older tokens stay valid until they expire. DeleteToken
 * revokes every token of the account.
 *
 * Graph token scheme (the sign-in stand-in builds the same string itself):
 *   "msal." + Base64(url-safe alphabet, no padding) of the account's UPN e-mail, UTF-8,
 *   e.g. "msal." + base64url("b1100001@campus.example"). accessTokenFor(upn) builds it.
 * extensionAttribute2 is "student" or "staff" (or anything else) as the account's data says.
 *
 * Seed: stubs/campus/seed.json relative to the working directory, or the file named by the
 * system property campus.seed. "{server}" in it becomes http://127.0.0.1:<port>/.
 *
 * Tests: start(0), then read or change `data` (the live state, org.json) while holding the
 * server's lock (synchronized (server) {...}); lastRequest(method) gives the last decrypted request
 * of a method (the whole envelope); issueToken(account, seconds) makes a token directly (a
 * negative number of seconds gives an expired one).
 *
 * Local run (from the project root, with the compiled classes and the android-all jar on the class
 * path): java -cp <classes>:<android-all.jar>:<kotlin-stdlib.jar> campus.CampusServer [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.edu.belnonia.act.Objects.Cryptor;

public final class CampusServer {

    /** One issued token: the account it belongs to and its end, in Unix seconds. */
    public static final class Token {
        public final String account;
        public long expiresAt;

        Token(String account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    /** The live data, loaded from the seed; every method reads and writes it. */
    public final JSONObject data;
    /** Issued tokens by token text. */
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    /** Validity of newly issued tokens, in seconds. */
    public volatile long tokenLifetimeSeconds = 24 * 3600;

    private final Map<String, JSONObject> lastRequests = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();

    private static final Set<String> PRE_LOGIN =
            Set.of("UpdateAppRegistrationInfo", "UpdateLogs", "QueryLogin", "GetAppVersionList");
    private static final String[] WEEK_TW = {"", "一", "二", "三", "四", "五", "六", "日"};
    private static final String[] WEEK_EN = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ------------------------------------------------------------------ start, stop, addresses

    public static CampusServer start(int port) throws IOException {
        return new CampusServer(port);
    }

    private CampusServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String seedPath = System.getProperty("campus.seed", "stubs/campus/seed.json");
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        try {
            data = new JSONObject(seed.replace("{server}", graphEndpoint()));
        } catch (JSONException e) {
            http.stop(0);
            throw new IOException("Bad seed " + seedPath + ": " + e.getMessage(), e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "campus-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/API/ (the app's campus.baseUrl setting). */
    public String baseUrl() {
        return graphEndpoint() + "API/";
    }

    /** http://127.0.0.1:port/ (the app's campus.graphEndpoint setting). */
    public String graphEndpoint() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The Graph bearer token for a UPN e-mail; an account id without "@" gets "@campus.example". */
    public static String accessTokenFor(String upn) {
        String mail = upn.contains("@") ? upn : upn + "@campus.example";
        return "msal." + Base64.getUrlEncoder().withoutPadding().encodeToString(mail.getBytes(StandardCharsets.UTF_8));
    }

    /** The last decrypted request (the whole envelope) of a method, or null. Also "ScanPost", "GraphMe", "GraphPhoto". */
    public synchronized JSONObject lastRequest(String method) {
        return lastRequests.get(method);
    }

    /** Issues a token for an account, valid for the given seconds from now (negative: already expired). */
    public synchronized String issueToken(String account, long validSeconds) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, new Token(account, now() + validSeconds));
        return token;
    }

    public static void main(String[] args) throws Exception {
        CampusServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8053);
        System.out.println("Campus server stand-in on " + server.baseUrl() + " (Graph: " + server.graphEndpoint() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (post && path.equals("/API/v2/Data")) {
                send(ex, 200, "text/plain; charset=utf-8", api(body, false).getBytes(StandardCharsets.UTF_8));
            } else if (post && path.equals("/API/token")) {
                send(ex, 200, "text/plain; charset=utf-8", api(body, true).getBytes(StandardCharsets.UTF_8));
            } else if (post && path.startsWith("/API/scan/")) {
                String reply = scanPost(path.substring("/API/scan/".length()), body).toString();
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/v1.0/me")) {
                graph(ex, path);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(colourOf(path)));
            } else if (path.startsWith("/page/")) {
                String name = path.substring("/page/".length());
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A refusal: becomes the reply's StatusCode and error texts. */
    private static final class Fail extends RuntimeException {
        final int code;
        final String en;

        Fail(int code, String zh, String en) {
            super(zh);
            this.code = code;
            this.en = en;
        }
    }

    private static Fail fail(String zh, String en) {
        return new Fail(2, zh, en);
    }

    /** Decrypts a request, checks its token, runs the method, and gives the encrypted reply. */
    private synchronized String api(String body, boolean tokenEndpoint) {
        JSONObject env = Cryptor.decrypt(body);
        if (env == null) return reply(2, "無法解讀請求", "The request could not be decrypted", null);
        String method = str(env, "Method");
        lastRequests.put(method, env);
        JSONObject req = env.optJSONObject("Request");
        if (req == null) req = new JSONObject();
        try {
            if (tokenEndpoint) return reply(1, "", "", token(method, req));
            String account = "";
            if (!PRE_LOGIN.contains(method)) {
                Token t = tokens.get(str(env, "AuthCode"));
                if (t == null || t.expiresAt <= now())
                    return reply(5, "登入逾時，請重新登入", "Your session has expired. Please sign in again.", null);
                account = t.account;
            }
            return reply(1, "", "", call(method, req, account));
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), f.en, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(2, "伺服器無法處理請求：" + e, "The server could not handle the request: " + e, null);
        }
    }

    private static String reply(int code, String zh, String en, JSONObject response) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("StatusCode", code);
        env.put("ErrorMsg", zh);
        env.put("ErrorMsg_EN", en);
        env.put("Response", response == null ? new JSONObject() : response);
        return Cryptor.encrypt(env);
    }

    // ------------------------------------------------------------------ token endpoint

    private JSONObject token(String method, JSONObject req) {
        JSONObject device = req.optJSONObject("Device");
        String id = device == null ? "" : str(device, "Account");
        switch (method) {
            case "GetFirstToken":
            case "RenewToken": {
                account(id);
                String token = issueToken(id, tokenLifetimeSeconds);
                return o("Token", token, "ExpireDate", tokens.get(token).expiresAt);
            }
            case "DeleteToken":
                tokens.values().removeIf(t -> t.account.equals(id));
                return new JSONObject();
            default:
                throw fail("不支援的方法 " + method, "Unknown method " + method);
        }
    }

    // ------------------------------------------------------------------ v2/Data methods

    private JSONObject call(String method, JSONObject req, String tokenAccount) {
        switch (method) {
            // version, registration, logs, config, push
            case "GetAppVersionList": return appVersion(req);
            case "UpdateAppRegistrationInfo": return register(req);
            case "UpdateLogs": return record("logs", req, tokenAccount);
            case "GetSystemConfig": return o("SystemConfigList", arr(data, "systemConfig"));
            case "SetPush": return setPush(req);
            case "GetPush": return getPush(req);
            // login
            case "QueryLogin": return queryLogin(req);
            case "GetSetinit": return o("Isinit", account(who(req, "Account", tokenAccount)).optBoolean("Isinit"));
            case "Geto365sdkError": return record("o365Errors", req, tokenAccount);
            // news, messages, photo
            case "GetHotNewsList": return o("ItemList", arr(data, "news"));
            case "GetMessageCenterList": return o("ItemList", arr(data, "messages"));
            case "GetImageBase64": return imageBase64(who(req, "Account", tokenAccount));
            // function menu
            case "GetSort_2": return o("ItemList", functionsOf(who(req, "Account", tokenAccount)));
            case "UpdateSort": return updateSort(who(req, "Account", tokenAccount), req.optJSONArray("ItemList"));
            // activities
            case "GetActivityID": return activityIds();
            case "GetActtype": return actTypes();
            case "QueryActivityList_v2": return activityList(req, who(req, "P_AccountId", tokenAccount), "search");
            case "GetMyActivityList_v2": return activityList(req, who(req, "P_AccountId", tokenAccount), "mine");
            case "GetMyActivityHistory_v2": return activityList(req, who(req, "P_AccountId", tokenAccount), "history");
            case "GetActivityDetail": return activityDetail(req, tokenAccount);
            case "GetFoodoption": return foodOptions(str(req, "P_FOODID"));
            case "SignUpActivity": return signUp(req, who(req, "P_AccountId", tokenAccount));
            case "CancelSignUpActivity": return cancelSignUp(req, who(req, "P_AccountId", tokenAccount));
            case "InSignUpSignOutActivity": return checkInOut(req, who(req, "P_ACCOUNTID", tokenAccount));
            // terms, courses
            case "GetTermList": return termList();
            case "GetStudentSectionsList":
            case "GetStudentSectionsList_v2": return studentSections(req, who(req, "P_StudentId", tokenAccount));
            case "GetChtcollegename": return colleges();
            case "GetCourseList_v2": return courseList(req, tokenAccount);
            case "GetCourseDetail": return courseDetail(str(req, "SectionId"), who(req, "P_STUDENTID", tokenAccount));
            case "GetCourseListForQuerySite": return courseDetail(str(req, "SectionId"), tokenAccount);
            case "AddRemoveMyCourse": return addRemoveCourse(req, who(req, "P_StudentId", tokenAccount));
            // leave, grades
            case "GetVacationTypeList": return o("ItemList", arr(data, "leaveTypes"));
            case "AddNewVacation": return addVacation(req, who(req, "P_StudentId", tokenAccount));
            case "GetMyVacationList": return vacationList(who(req, "P_StudentId", tokenAccount));
            case "CancelVacation": return cancelVacation(str(req, "SerialId"), tokenAccount);
            case "QueryMyTranscriptList": return transcript(req, who(req, "P_StudentId", tokenAccount));
            // venues
            case "GetSiteType": return o("ItemList", arr(venues(), "buildings"));
            case "GetSiteSite": return rooms(str(req, "P_SITE"));
            case "GetSiteFloor": return o("ItemList", arr(venues(), "types"));
            case "QuerySite_v2": return querySite(req);
            case "GetQuerySiteDetail": return siteDetail(str(req, "P_ClassId"));
            // fees
            case "QueryRegisterPayment": {
                JSONObject fee = fees(who(req, "P_Stdid", tokenAccount));
                return o("Item", obj(fee, "Item"), "Payment", obj(fee, "Payment"));
            }
            case "QueryRegisterPaymentHistory": return o("ItemList", arr(fees(who(req, "P_Stdid", tokenAccount)), "History"));
            // extensions, safety
            case "GetExtension": return extensions(str(req, "P_Condition"));
            case "GetFriendlyCampusList": return o("ItemList", arr(data, "safety"));
            case "UpdateEmergencyCall": return record("emergencyCalls", req, tokenAccount);
            // traffic
            case "GetDirectionList": return directions();
            case "GetSchoolBusTimeList_v2": return busTimes(req.optInt("ID"));
            case "GetBusInfo_2": return o("ItemList", arr(data, "buses"));
            case "GetMRTInfo": return mrt();
            // campus tour
            case "GetCampusAttractionsList": return attractions(str(req, "KeyWord"));
            // scanner and student card
            case "Query_ApiUrl": return apiUrl(str(req, "P_KEY"));
            case "Account_Qrcode": return cardCodes(who(req, "Account", tokenAccount));
            default:
                throw fail("不支援的方法 " + method, "Unknown method " + method);
        }
    }

    // --- version, registration, logs, push

    private JSONObject appVersion(JSONObject req) {
        for (JSONObject v : each(arr(data, "appVersions")))
            if (v.optInt("OSType") == req.optInt("OSType", 2))
                return o("IsUpdate", true, "Version", str(v, "Version"), "Url", str(v, "Url"));
        return o("IsUpdate", true, "Version", "0", "Url", "");
    }

    private JSONObject device(String id) {
        if (id.isEmpty()) throw fail("缺少裝置代碼", "DeviceID is missing");
        JSONObject devices = obj(data, "devices");
        if (!devices.has(id)) put(devices, id, o("DeviceID", id, "IsPush", true, "Lang", "TW"));
        return obj(devices, id);
    }

    private JSONObject register(JSONObject req) {
        JSONObject d = device(str(req, "DeviceID"));
        for (String key : keys(req)) put(d, key, req.opt(key));
        put(d, "RegisteredAt", LocalDateTime.now().format(TIME));
        return new JSONObject();
    }

    private JSONObject setPush(JSONObject req) {
        JSONObject d = device(str(req, "DeviceID"));
        put(d, "IsPush", str(req, "IsPush").equals("1"));
        if (!str(req, "Lang").isEmpty()) put(d, "Lang", str(req, "Lang"));
        return new JSONObject();
    }

    private JSONObject getPush(JSONObject req) {
        JSONObject d = obj(data, "devices").optJSONObject(str(req, "DeviceID"));
        return o("IsPush", d == null || d.optBoolean("IsPush", true));
    }

    /** Appends the request, with the caller's account and the time, to a log list of the data. */
    private JSONObject record(String list, JSONObject req, String tokenAccount) {
        JSONObject entry = copy(req);
        put(entry, "_TokenAccount", tokenAccount);
        put(entry, "_ReceivedAt", LocalDateTime.now().format(TIME));
        arr(data, list).put(entry);
        return new JSONObject();
    }

    // --- accounts, login, photo, card

    /** The account; a UUID-shaped unknown account is a new guest (a device id), anything else is refused. */
    private JSONObject account(String id) {
        JSONObject accounts = obj(data, "accounts");
        JSONObject acc = accounts.optJSONObject(id);
        if (acc == null && id.matches("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}")) {
            acc = copy(obj(data, "guestTemplate"));
            put(accounts, id, acc);
        }
        if (acc == null) throw fail("查無此帳號：" + id, "Unknown account: " + id);
        return acc;
    }

    private boolean isStudent(String id) {
        JSONObject acc = obj(data, "accounts").optJSONObject(id);
        return acc != null && str(acc, "PermissionType").equals("3");
    }

    private JSONObject queryLogin(JSONObject req) {
        String id = str(req, "Account");
        JSONObject acc = account(id);
        JSONObject codes = cardCodes(id);
        return o("P_Name", str(acc, "Name"), "P_StudentID", str(acc, "StudentID"), "P_Dept_TW", str(acc, "Dept_TW"),
                "Barcode", codes.opt("Barcode"), "QRCode", codes.opt("QRCode"));
    }

    private JSONObject imageBase64(String id) {
        JSONObject acc = account(id);
        return o("ImageBase64", Base64.getEncoder().encodeToString(png(colour(str(acc, "PhotoColor")))));
    }

    /** Barcode: the student id; QR code: the account and the current 5-minute slot. */
    private JSONObject cardCodes(String id) {
        JSONObject acc = account(id);
        String number = str(acc, "StudentID").isEmpty() ? id : str(acc, "StudentID");
        long slot = now() / 300;
        String check = Integer.toHexString((id + slot).hashCode() & 0xffff);
        return o("Barcode", number, "QRCode", "CARD:" + number + ":" + slot + ":" + check);
    }

    // --- function menu

    /** The account's own menu once it has sent UpdateSort, else the default; filtered by "Roles", sorted by Sort. */
    private JSONArray functionsOf(String id) {
        JSONObject acc = account(id);
        JSONArray menu = acc.has("Functions") ? arr(acc, "Functions") : arr(data, "functions");
        return visible(menu, str(acc, "PermissionType"));
    }

    private JSONArray visible(JSONArray items, String permission) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : each(items)) {
            if (f.has("Roles") && !str(f, "Roles").contains(permission)) continue;
            JSONObject copy = copy(f);
            copy.remove("Roles");
            if (f.has("Level2")) put(copy, "Level2", visible(arr(f, "Level2"), permission));
            list.add(copy);
        }
        list.sort(Comparator.comparingInt(f -> f.optInt("Sort")));
        return new JSONArray(list);
    }

    /** Sets Sort and IsFavorite by IDX on the account's copy of the menu and marks the set-up done. */
    private JSONObject updateSort(String id, JSONArray items) {
        JSONObject acc = account(id);
        if (items == null) throw fail("缺少 ItemList", "ItemList is missing");
        JSONArray menu = arr(copy(o("m", acc.has("Functions") ? arr(acc, "Functions") : arr(data, "functions"))), "m");
        Map<Integer, JSONObject> byIdx = new HashMap<>();
        index(menu, byIdx);
        for (JSONObject item : each(items)) {
            JSONObject f = byIdx.get(item.optInt("IDX", -1));
            if (f == null) continue;
            put(f, "Sort", item.optInt("Sort", f.optInt("Sort")));
            put(f, "IsFavorite", item.optBoolean("IsFavorite", false));
        }
        put(acc, "Functions", menu);
        put(acc, "Isinit", true);
        return new JSONObject();
    }

    private static void index(JSONArray items, Map<Integer, JSONObject> byIdx) {
        for (JSONObject f : each(items)) {
            byIdx.put(f.optInt("IDX"), f);
            if (f.has("Level2")) index(arr(f, "Level2"), byIdx);
        }
    }

    // --- activities

    private JSONObject activityIds() {
        JSONArray list = new JSONArray();
        for (JSONObject a : each(arr(data, "activities"))) list.put(o("ActId", a.optInt("ActId")));
        return o("ItemList", list);
    }

    private JSONObject actTypes() {
        JSONArray list = new JSONArray();
        for (JSONObject t : each(arr(data, "activityTypes")))
            list.put(o("TYPEID", str(t, "TYPEID"), "TYPENM", str(t, "TYPENM")));
        return o("ItemList", list);
    }

    private JSONObject activity(int actId) {
        for (JSONObject a : each(arr(data, "activities")))
            if (a.optInt("ActId") == actId) return a;
        throw fail("查無此活動：" + actId, "No such activity: " + actId);
    }

    private JSONObject signupOf(String account, int actId) {
        for (JSONObject s : each(arr(data, "signups")))
            if (str(s, "Account").equals(account) && s.optInt("ActId") == actId) return s;
        return null;
    }

    private int signupCount(int actId) {
        int n = 0;
        for (JSONObject s : each(arr(data, "signups"))) if (s.optInt("ActId") == actId) n++;
        return n;
    }

    private boolean canSignUp(JSONObject a, String account) {
        JSONObject acc = obj(data, "accounts").optJSONObject(account);
        int id = a.optInt("ActId");
        return a.optBoolean("AllowSignUp") && !a.optBoolean("Finished") && acc != null
                && !str(acc, "PermissionType").equals("2") && signupOf(account, id) == null
                && signupCount(id) < a.optInt("ActQuota") + a.optInt("ExtraQuota");
    }

    /** search: open activities; mine: the account's sign-ups of open ones; history: of finished ones. */
    private JSONObject activityList(JSONObject req, String account, String kind) {
        String type = str(req, "P_TypeId"), title = str(req, "P_ActTitle"), term = str(req, "TermId");
        LocalDate from = date(str(req, "P_OPTime")), to = date(str(req, "P_EDTime"));
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject a : each(arr(data, "activities"))) {
            boolean finished = a.optBoolean("Finished");
            boolean mine = signupOf(account, a.optInt("ActId")) != null;
            if (kind.equals("search") ? finished : (!mine || finished != kind.equals("history"))) continue;
            if (!type.isEmpty() && !type.equals("null") && !type.equals(str(a, "TypeId"))) continue;
            if (!term.isEmpty() && !term.equals("0") && !term.equals(str(a, "TermId"))) continue;
            if (!title.isEmpty() && !(str(a, "Title_TW") + " " + str(a, "Title_EN")).toLowerCase().contains(title.toLowerCase())) continue;
            if (from != null && date(str(a, "RegEnd")).isBefore(from)) continue;
            if (to != null && date(str(a, "RegStart")).isAfter(to)) continue;
            boolean nested = kind.equals("search");
            tw.put(nested ? activityNested(a, account, false) : activityFlat(a, account, false));
            en.put(nested ? activityNested(a, account, true) : activityFlat(a, account, true));
        }
        return o("ActivityList_TW", tw, "ActivityList_EN", en);
    }

    private JSONObject activityDetail(JSONObject req, String account) {
        JSONObject a = activity(parseInt(str(req, "P_ActId")));
        return o("ActivityList_TW", new JSONArray().put(activityNested(a, account, false)),
                "ActivityList_EN", new JSONArray().put(activityNested(a, account, true)));
    }

    private String typeName(String typeId, boolean en) {
        for (JSONObject t : each(arr(data, "activityTypes")))
            if (str(t, "TYPEID").equals(typeId)) return str(t, en ? "TYPENM_EN" : "TYPENM");
        return "";
    }

    /** Search and detail layout: nested sections of string values (ActId and Ifallowsignup excepted). */
    private JSONObject activityNested(JSONObject a, String account, boolean en) {
        int id = a.optInt("ActId");
        JSONObject s = signupOf(account, id);
        String in = s == null ? "" : str(s, "CheckInTime"), out = s == null ? "" : str(s, "CheckOutTime");
        return o("ActivityInfo", o("ActId", id, "TermId", str(a, "TermId"), "YearTerm", str(a, "YearTerm"),
                        "ActTitle", lang(a, "Title", en), "TypeNM", typeName(str(a, "TypeId"), en), "TypeId", str(a, "TypeId"),
                        "ActQuota", str(a, "ActQuota"), "Num", String.valueOf(signupCount(id)), "ExtraQuota", str(a, "ExtraQuota"),
                        "CertHours", str(a, "CertHours"), "ActHours", str(a, "ActHours"), "ActUrl", str(a, "ActUrl"),
                        "AnnexUrl", str(a, "AnnexUrl"), "IdentifyUnit", str(a, "IdentifyUnit"), "IdentifyPerson", str(a, "IdentifyPerson"),
                        "FoodItemOption", str(a, "FoodItemOption"), "FoodId", str(a, "FoodId"), "Lecturer", lang(a, "Lecturer", en)),
                "TimeAndLocationInfo", o("RegTime", str(a, "RegStart") + " ~ " + str(a, "RegEnd"), "ActDate", str(a, "ActDate"),
                        "ActTime", str(a, "ActTime"), "ALctLocation", lang(a, "Location", en)),
                "ActivityContent", o("ActDetail", lang(a, "Detail", en)),
                "ActivityCheckin", o("IfEnable", str(a, "IfEnable"), "CheckInTime", in, "CheckOutTime", out,
                        "IsCheckIn", in.isEmpty() ? (en ? "Not checked in" : "未簽到") : (en ? "Checked in" : "已簽到"),
                        "IsCheckOut", out.isEmpty() ? (en ? "Not checked out" : "未簽退") : (en ? "Checked out" : "已簽退")),
                "HostInfo", o("Organizer", str(a, "Organizer"), "Undertaker", str(a, "Undertaker"), "Tel", str(a, "Tel"), "Email", str(a, "Email")),
                "Ifallowsignup", canSignUp(a, account));
    }

    /** My-list and history layout: flat, every value a string except ActId and Ifallowsignup. */
    private JSONObject activityFlat(JSONObject a, String account, boolean en) {
        int id = a.optInt("ActId");
        JSONObject s = signupOf(account, id);
        String state = s == null ? "" : s.optBoolean("Waitlisted") ? (en ? "Waitlisted" : "備取") : (en ? "Admitted" : "正取");
        return o("ActId", id, "YearTerm", str(a, "YearTerm"), "ActTitle", lang(a, "Title", en), "TypeNM", typeName(str(a, "TypeId"), en),
                "RegTime", str(a, "RegStart") + " ~ " + str(a, "RegEnd"), "State", state, "ActQuota", str(a, "ActQuota"),
                "Num", String.valueOf(signupCount(id)), "ExtraQuota", str(a, "ExtraQuota"), "IfEnable", str(a, "IfEnable"),
                "ActDate", str(a, "ActDate"), "ActTime", str(a, "ActTime"), "ALctLocation", lang(a, "Location", en),
                "CertHours", str(a, "CertHours"), "ActHours", str(a, "ActHours"),
                "CheckInTime", s == null ? "" : str(s, "CheckInTime"), "CheckOutTime", s == null ? "" : str(s, "CheckOutTime"),
                "CheckInWay", s == null ? "" : str(s, "CheckInWay"), "CheckOutWay", s == null ? "" : str(s, "CheckOutWay"),
                "Ifallowsignup", canSignUp(a, account));
    }

    private JSONObject foodOptions(String menuId) {
        JSONArray menu = obj(data, "foodMenus").optJSONArray(menuId);
        return o("ItemList", menu == null ? new JSONArray() : menu);
    }

    private JSONObject signUp(JSONObject req, String account) {
        JSONObject a = activity(req.optInt("P_ActId"));
        int id = a.optInt("ActId");
        String message;
        if (signupOf(account, id) != null) message = "您已報名此活動";
        else if (!canSignUp(a, account)) message = "此活動目前無法報名";
        else {
            boolean waitlisted = signupCount(id) >= a.optInt("ActQuota");
            arr(data, "signups").put(o("Account", account, "ActId", id, "FoodId", req.optInt("P_FoodId", 1),
                    "Tel", str(req, "P_Tel"), "Tel2", str(req, "P_Tel2"), "Waitlisted", waitlisted,
                    "CheckInTime", "", "CheckOutTime", "", "CheckInWay", "", "CheckOutWay", ""));
            message = waitlisted ? "報名成功（備取）" : "報名成功";
        }
        return o("P_MESSAGE", message);
    }

    private JSONObject cancelSignUp(JSONObject req, String account) {
        JSONObject s = signupOf(account, req.optInt("P_ActId"));
        if (s == null) return o("P_MESSAGE", "查無報名資料");
        JSONArray signups = arr(data, "signups");
        for (int i = 0; i < signups.length(); i++) if (signups.opt(i) == s) signups.remove(i);
        return o("P_MESSAGE", "已取消報名");
    }

    /** P_CHKTYPE "1" checks in, "2" checks out. */
    private JSONObject checkInOut(JSONObject req, String account) {
        JSONObject a = activity(parseInt(str(req, "P_ACTID")));
        JSONObject s = signupOf(account, a.optInt("ActId"));
        String type = str(req, "P_CHKTYPE"), now = LocalDateTime.now().format(TIME);
        if (!str(a, "IfEnable").equals("Y")) return o("P_RESULT", "此活動未開放簽到退");
        if (s == null) return o("P_RESULT", "您未報名此活動");
        if (type.equals("1")) {
            put(put(s, "CheckInTime", now), "CheckInWay", "QR Code");
            return o("P_RESULT", "簽到成功 " + now);
        }
        if (type.equals("2")) {
            if (str(s, "CheckInTime").isEmpty()) return o("P_RESULT", "請先簽到");
            put(put(s, "CheckOutTime", now), "CheckOutWay", "QR Code");
            return o("P_RESULT", "簽退成功 " + now);
        }
        return o("P_RESULT", "無法辨識的條碼類型：" + type);
    }

    // --- terms, courses

    private JSONObject termList() {
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject t : each(arr(data, "terms"))) {
            tw.put(o("TermID", t.optInt("TermID"), "TermName", str(t, "Name_TW")));
            en.put(o("TermID", t.optInt("TermID"), "TermName", str(t, "Name_EN")));
        }
        return o("ItemList_TW", tw, "ItemList_EN", en);
    }

    private JSONObject section(String sectionId) {
        for (JSONObject s : each(arr(data, "sections")))
            if (str(s, "SectionID").equals(sectionId)) return s;
        return null;
    }

    private JSONArray enrolmentsOf(String account) {
        JSONObject all = obj(data, "enrolments");
        if (!all.has(account)) put(all, account, new JSONArray());
        return arr(all, account);
    }

    private JSONObject enrolment(String account, String sectionId) {
        for (JSONObject e : each(enrolmentsOf(account))) if (str(e, "SectionID").equals(sectionId)) return e;
        return null;
    }

    private int enrolledCount(String sectionId) {
        int n = 0;
        JSONObject all = obj(data, "enrolments");
        for (String account : keys(all))
            for (JSONObject e : each(arr(all, account))) if (str(e, "SectionID").equals(sectionId)) n++;
        return n;
    }

    private String departmentName(String id, boolean en) {
        for (JSONObject d : each(arr(data, "departments")))
            if (str(d, "DepartmentID").equals(id)) return lang(d, "Name", en);
        return "";
    }

    /** A course as the section lists, the catalogue and the detail screens read it (string values). */
    private JSONObject course(JSONObject s, String status, boolean canAct, boolean en) {
        String id = str(s, "SectionID"), term = str(s, "TermID"), name = lang(s, "Name", en);
        List<String> periods = new ArrayList<>();
        JSONArray ps = arr(s, "Periods");
        for (int i = 0; i < ps.length(); i++) periods.add(String.valueOf(ps.opt(i)));
        String lessons = String.join(",", periods);
        int day = s.optInt("Weekday");
        return o("TERMID", term, "Year", str(s, "Year"), "Grade", str(s, "Grade"), "SectionID", id, "GroupID", str(s, "GroupID"),
                "FieldName", name, "TIMEMASK", day + ":" + lessons, "Status", status, "AddCourse", canAct,
                "CourseInfo", o("SECTIONID", id, "TERMID", term, "P_CourseName", name, "P_SubjectId", str(s, "SubjectId"),
                        "P_SubjectName", name, "P_Teacher", lang(s, "Teacher", en), "P_TotalStudent", String.valueOf(enrolledCount(id)),
                        "P_SectionId", id, "P_Year", str(s, "Year"), "P_Unit", departmentName(str(s, "DepartmentID"), en),
                        "P_Grade", str(s, "Grade"), "P_MainSectionId", id, "P_StudentLimit", str(s, "StudentLimit"),
                        "P_Remark", str(s, "Remark"), "P_Credits", str(s, "Credits")),
                "Location", o("P_Weekly", (en ? WEEK_EN : WEEK_TW)[day], "P_Lession", lessons, "P_Remark", "", "P_Classroom", str(s, "ClassId")),
                "Subject", o("P_Book1", str(s, "Book1"), "P_Book2", str(s, "Book2"), "P_Goal", str(s, "Goal"), "P_Method", str(s, "Method"),
                        "P_Introduction", str(s, "Introduction"), "P_Confirm", str(s, "Confirm"), "P_ReactionTime", str(s, "ReactionTime")),
                "Schedule", o("P_Description", str(s, "Description")),
                "new_calendar_info", new JSONArray().put(o("start_date_first", str(s, "FirstStart"), "end_date_first", str(s, "FirstEnd"),
                        "end_date", str(s, "LastEnd"), "count", str(s, "Weeks"))));
    }

    /** A student's enrolled sections, or the sections a staff member teaches, of a term ("" or "0": all). */
    private JSONObject studentSections(JSONObject req, String account) {
        String term = str(req, "P_TERMID"), keyword = str(req, "KeyWord").toLowerCase();
        boolean student = isStudent(account);
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject s : each(arr(data, "sections"))) {
            JSONObject e = enrolment(account, str(s, "SectionID"));
            if (e == null && !str(s, "TeacherAccount").equals(account)) continue;
            if (!term.isEmpty() && !term.equals("0") && !term.equals(str(s, "TermID"))) continue;
            if (!keyword.isEmpty() && !(str(s, "Name_TW") + " " + str(s, "Name_EN") + " " + str(s, "SectionID")).toLowerCase().contains(keyword)) continue;
            String status = e == null ? "" : str(e, "Status");
            tw.put(course(s, status, student && e != null, false));
            en.put(course(s, status, student && e != null, true));
        }
        return o("StudentSectionsList_TW", tw, "StudentSectionsList_EN", en);
    }

    private JSONObject colleges() {
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject d : each(arr(data, "departments"))) {
            tw.put(o("DepartmentID", str(d, "DepartmentID"), "Chtcollegename", str(d, "College_TW"), "Chtdepname", str(d, "Name_TW")));
            en.put(o("DepartmentID", str(d, "DepartmentID"), "Chtcollegename", str(d, "College_EN"), "Chtdepname", str(d, "Name_EN")));
        }
        return o("ItemList_TW", tw, "ItemList_EN", en);
    }

    /** The catalogue: TermID 0 and DepartmentID "0" or "" mean any; KeyWords matches name, subject or section id. */
    private JSONObject courseList(JSONObject req, String account) {
        int term = req.optInt("TermID", 0);
        String dept = str(req, "DepartmentID"), keyword = str(req, "KeyWords").toLowerCase();
        boolean student = isStudent(account);
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject s : each(arr(data, "sections"))) {
            if (term != 0 && s.optInt("TermID") != term) continue;
            if (!dept.isEmpty() && !dept.equals("0") && !dept.equals(str(s, "DepartmentID"))) continue;
            if (!keyword.isEmpty() && !(str(s, "Name_TW") + " " + str(s, "Name_EN") + " " + str(s, "SubjectId") + " " + str(s, "SectionID"))
                    .toLowerCase().contains(keyword)) continue;
            boolean canAdd = student && enrolment(account, str(s, "SectionID")) == null;
            tw.put(course(s, "", canAdd, false));
            en.put(course(s, "", canAdd, true));
        }
        return o("CourseList_TW", tw, "CourseList_EN", en);
    }

    /** One course (an unknown id gives empty lists, which the client reports itself). */
    private JSONObject courseDetail(String sectionId, String account) {
        JSONObject s = section(sectionId);
        JSONArray tw = new JSONArray(), en = new JSONArray();
        if (s != null) {
            JSONObject e = enrolment(account, sectionId);
            String status = e == null ? "" : str(e, "Status");
            tw.put(course(s, status, isStudent(account), false));
            en.put(course(s, status, isStudent(account), true));
        }
        return o("CourseList_TW", tw, "CourseList_EN", en);
    }

    /** P_Action "I" adds the section to the student's courses (Status "ADD"), "D" drops it. */
    private JSONObject addRemoveCourse(JSONObject req, String account) {
        String sectionId = str(req, "P_SectionId"), action = str(req, "P_Action");
        JSONObject s = section(sectionId);
        if (s == null) return courseResult(false, "查無此課程：" + sectionId);
        if (!isStudent(account)) return courseResult(false, "僅限學生加退選");
        JSONObject e = enrolment(account, sectionId);
        if (action.equals("I")) {
            if (e != null) return courseResult(false, "您已修習此課程");
            if (enrolledCount(sectionId) >= s.optInt("StudentLimit")) return courseResult(false, "此課程已額滿");
            enrolmentsOf(account).put(o("SectionID", sectionId, "Status", "ADD"));
            return courseResult(true, "加選成功：" + str(s, "Name_TW"));
        }
        if (action.equals("D")) {
            if (e == null) return courseResult(false, "您未修習此課程");
            JSONArray list = enrolmentsOf(account);
            for (int i = 0; i < list.length(); i++) if (list.opt(i) == e) list.remove(i);
            return courseResult(true, "退選成功：" + str(s, "Name_TW"));
        }
        return courseResult(false, "無效的動作：" + action);
    }

    private static JSONObject courseResult(boolean ok, String message) {
        return o("P_Result", ok ? "Y" : "N", "P_MESSAGE", message, "P_Status", ok ? "1" : "0");
    }

    // --- leave, grades

    private JSONObject addVacation(JSONObject req, String account) {
        String sectionId = str(req, "P_SectionId"), type = str(req, "P_TYPE");
        LocalDate day = date(str(req, "P_LEAVEDATE"));
        if (day == null) throw fail("請假日期格式錯誤", "Bad leave date");
        if (enrolment(account, sectionId) == null) return o("P_MESSAGE", "您未修習此課程，無法請假");
        boolean knownType = false;
        for (JSONObject t : each(arr(data, "leaveTypes"))) knownType |= str(t, "ItemId").equals(type);
        if (!knownType) return o("P_MESSAGE", "無效的假別");
        JSONArray leaves = arr(data, "leaves");
        int next = 1;
        for (JSONObject l : each(leaves)) next = Math.max(next, parseInt(str(l, "SerialId").substring(1)) + 1);
        leaves.put(o("SerialId", String.format("L%04d", next), "Account", account, "SectionId", sectionId, "ItemId", type,
                "LeaveDate", day.format(DAY), "S_Lession", req.optInt("S_Lession"), "E_Lession", req.optInt("E_Lession"),
                "Remark", str(req, "P_REMARK"), "Status", "0"));
        return o("P_MESSAGE", "請假申請已送出");
    }

    private JSONObject vacationList(String account) {
        JSONArray list = new JSONArray();
        for (JSONObject l : each(arr(data, "leaves"))) {
            if (!str(l, "Account").equals(account)) continue;
            String typeName = "";
            for (JSONObject t : each(arr(data, "leaveTypes")))
                if (str(t, "ItemId").equals(str(l, "ItemId"))) typeName = str(t, "ItemNM");
            JSONObject s = section(str(l, "SectionId"));
            String course = s == null ? "" : " " + str(s, "Name_TW");
            list.put(o("ITEMNM", typeName, "COURSEDAY", str(l, "LeaveDate") + course + " 第" + str(l, "S_Lession") + "-" + str(l, "E_Lession") + "節",
                    "REMARK", str(l, "Remark"), "Cfmmsg", obj(data, "leaveStatus").optString(str(l, "Status")),
                    "SerialId", str(l, "SerialId"), "Status", str(l, "Status")));
        }
        return o("ItemList", list);
    }

    /** Removes the caller's own leave while it is still pending. */
    private JSONObject cancelVacation(String serialId, String account) {
        JSONArray leaves = arr(data, "leaves");
        for (int i = 0; i < leaves.length(); i++) {
            JSONObject l = leaves.optJSONObject(i);
            if (!str(l, "SerialId").equals(serialId) || !str(l, "Account").equals(account)) continue;
            if (!str(l, "Status").equals("0")) return o("ret_msg", "已審核的假單無法取消");
            leaves.remove(i);
            return o("ret_msg", "已取消請假");
        }
        return o("ret_msg", "查無此假單：" + serialId);
    }

    /** An empty result is refused with a message, since the client shows an empty list as an error anyway. */
    private JSONObject transcript(JSONObject req, String account) {
        String term = str(req, "TermID");
        JSONArray list = new JSONArray();
        JSONArray grades = obj(data, "grades").optJSONArray(account);
        for (JSONObject g : each(grades == null ? new JSONArray() : grades)) {
            if (!term.isEmpty() && !term.equals("0") && !term.equals(str(g, "TermID"))) continue;
            list.put(o("SectionId", str(g, "SectionId"), "CourseName", str(g, "CourseName"), "Score", str(g, "Score"),
                    "Credits", str(g, "Credits"), "Footnotes", str(g, "Footnotes")));
        }
        if (list.length() == 0) throw fail("查無成績資料", "No grades for this term");
        return o("ItemList", list);
    }

    // --- venues

    private JSONObject venues() {
        return obj(data, "venues");
    }

    private JSONObject rooms(String site) {
        JSONArray list = new JSONArray();
        for (JSONObject r : each(arr(venues(), "rooms")))
            if (site.isEmpty() || site.equals(str(r, "SITE"))) list.put(o("CLASSID", str(r, "CLASSID"), "CLASSNM", str(r, "CLASSNM")));
        return o("ItemList", list);
    }

    private String nameIn(String list, String idKey, String id, String nameKey) {
        for (JSONObject x : each(arr(venues(), list))) if (str(x, idKey).equals(id)) return str(x, nameKey);
        return "";
    }

    /**
     * Rooms on a date between two period ids; each period's SectionId is the section held there
     * in the current (first) term on that weekday, or "0" when free. P_BorrowChk "Y" keeps only
     * rooms free over the whole span.
     */
    private JSONObject querySite(JSONObject req) {
        double first = req.optDouble("P_SecIdOP", 1), last = req.optDouble("P_SecIdED", first);
        LocalDate day = date(str(req, "P_Loc"));
        if (day == null) day = LocalDate.now();
        int weekday = day.getDayOfWeek().getValue();
        String type = str(req, "P_TypeId"), room = str(req, "P_ClassId"), site = str(req, "P_Site");
        boolean onlyFree = str(req, "P_BorrowChk").equals("Y");
        int term = each(arr(data, "terms")).get(0).optInt("TermID");
        JSONArray list = new JSONArray();
        for (JSONObject r : each(arr(venues(), "rooms"))) {
            if (!type.isEmpty() && !type.equals(str(r, "TYPEID"))) continue;
            if (!room.isEmpty() && !room.equals(str(r, "CLASSID"))) continue;
            if (!site.isEmpty() && !site.equals(str(r, "SITE"))) continue;
            JSONArray secs = new JSONArray();
            boolean busy = false;
            for (JSONObject p : each(arr(venues(), "periods"))) {
                double id = p.optDouble("id");
                if (id < first || id > last) continue;
                String held = "0";
                for (JSONObject s : each(arr(data, "sections"))) {
                    if (s.optInt("TermID") != term || s.optInt("Weekday") != weekday || !str(s, "ClassId").equals(str(r, "CLASSID"))) continue;
                    JSONArray ps = arr(s, "Periods");
                    for (int i = 0; i < ps.length(); i++) if (ps.optDouble(i) == id) held = str(s, "SectionID");
                }
                busy |= !held.equals("0");
                secs.put(o("SecId", str(p, "TW"), "SecId_EN", str(p, "EN"), "SectionId", held, "SectionUrl", held.equals("0") ? "" : held));
            }
            if (onlyFree && busy) continue;
            list.put(o("ClassId", str(r, "CLASSID"), "LocDate", day.format(DAY), "Type", nameIn("types", "TYPEID", str(r, "TYPEID"), "TYPE"),
                    "TypeId", str(r, "TYPEID"), "Site", str(r, "SITE"), "SiteNM", nameIn("buildings", "SITE", str(r, "SITE"), "SITENM"),
                    "SecList", secs));
        }
        return o("ItemList", list);
    }

    private JSONObject siteDetail(String classId) {
        for (JSONObject r : each(arr(venues(), "rooms"))) {
            if (!str(r, "CLASSID").equals(classId)) continue;
            return o("SITE", str(r, "SITE"), "SITENM", nameIn("buildings", "SITE", str(r, "SITE"), "SITENM"), "FLOOR", str(r, "FLOOR"),
                    "TYPEID", str(r, "TYPEID"), "TYPE", nameIn("types", "TYPEID", str(r, "TYPEID"), "TYPE"), "CLASSID", classId,
                    "CLASSNM", str(r, "CLASSNM"), "SEAT", str(r, "SEAT"), "NAME", str(r, "NAME"),
                    "Equipment", str(r, "Equipment"), "Equipment_EN", str(r, "Equipment_EN"));
        }
        throw fail("查無此場地：" + classId, "No such venue: " + classId);
    }

    // --- fees, extensions

    private JSONObject fees(String account) {
        JSONObject fee = obj(data, "fees").optJSONObject(account);
        if (fee == null) throw fail("查無繳費資料", "No registration or payment data");
        return fee;
    }

    private JSONObject extensions(String condition) {
        JSONArray list = new JSONArray();
        for (JSONObject dep : each(arr(data, "extensions"))) {
            JSONArray people = new JSONArray();
            for (JSONObject p : each(arr(dep, "ItemList2")))
                if (condition.isEmpty() || (str(dep, "CHTDepName") + p).contains(condition)) people.put(p);
            if (people.length() > 0) list.put(o("CHTDepName", str(dep, "CHTDepName"), "ItemList2", people));
        }
        return o("ItemList", list);
    }

    // --- traffic

    private JSONObject directions() {
        JSONArray list = new JSONArray();
        for (JSONObject d : each(arr(data, "shuttle")))
            list.put(o("ID", d.optInt("ID"), "StartStation_TW", str(d, "StartStation_TW"), "StartStation_EN", str(d, "StartStation_EN"),
                    "EndStation_TW", str(d, "EndStation_TW"), "EndStation_EN", str(d, "EndStation_EN")));
        return o("ItemList", list);
    }

    private JSONObject busTimes(int id) {
        for (JSONObject d : each(arr(data, "shuttle")))
            if (d.optInt("ID") == id) return o("ItemList", arr(d, "Days"));
        return o("ItemList", new JSONArray());
    }

    private JSONObject mrt() {
        JSONArray tw = new JSONArray(), en = new JSONArray();
        for (JSONObject s : each(arr(data, "mrt"))) {
            tw.put(o("StationNM", str(s, "StationNM_TW"), "Direction1", arr(s, "Direction1"), "Direction2", arr(s, "Direction2")));
            en.put(o("StationNM", str(s, "StationNM_EN"), "Direction1", arr(s, "Direction1"), "Direction2", arr(s, "Direction2")));
        }
        return o("ItemList", tw, "ItemList_EN", en);
    }

    // --- campus tour

    private JSONObject attractions(String keyword) {
        JSONArray list = new JSONArray();
        String k = keyword.toLowerCase();
        for (JSONObject a : each(arr(data, "attractions"))) {
            String text = str(a, "Title_TW") + str(a, "Title_EN") + str(a, "Content_TW") + str(a, "Content_EN") + str(a, "Address_TW") + str(a, "Address_EN");
            if (k.isEmpty() || text.toLowerCase().contains(k)) list.put(a);
        }
        return o("ItemList", list);
    }

    // --- scanner

    private JSONObject scanKey(String key) {
        for (JSONObject k : each(arr(data, "scanKeys"))) if (str(k, "Key").equals(key)) return k;
        return null;
    }

    /** The key's entry with a Url on this server; an unknown key gives an empty list (the app scans again). */
    private JSONObject apiUrl(String key) {
        JSONObject k = scanKey(key);
        JSONArray list = new JSONArray();
        if (k != null) list.put(o("Key", key, "Url", baseUrl() + "scan/" + key, "Webviewmode", str(k, "Webviewmode"), "Parameter", str(k, "Parameter")));
        return o("ItemList", list);
    }

    /** The scanner's plain JSON POST: {"url": TargetUrl?userid=...} or {"message": ...}. */
    private synchronized JSONObject scanPost(String rawKey, String body) {
        String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8);
        JSONObject params;
        try {
            params = new JSONObject(body);
        } catch (JSONException | RuntimeException e) {
            return o("url", "", "message", "無法解讀請求");
        }
        JSONObject entry = o("Key", key, "Body", params, "_ReceivedAt", LocalDateTime.now().format(TIME));
        lastRequests.put("ScanPost", entry);
        arr(data, "scanPosts").put(entry);
        JSONObject k = scanKey(key);
        String user = str(params, "userid");
        if (k == null) return o("url", "", "message", "無效的條碼");
        if (!obj(data, "accounts").has(user)) return o("url", "", "message", "查無此帳號：" + user);
        if (!str(k, "TargetUrl").isEmpty()) return o("url", str(k, "TargetUrl") + "?userid=" + user, "message", "");
        return o("url", "", "message", str(k, "Message"));
    }

    // ------------------------------------------------------------------ Microsoft Graph

    private void graph(HttpExchange ex, String path) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JSONObject acc;
        synchronized (this) {
            lastRequests.put(path.contains("photo") ? "GraphPhoto" : "GraphMe",
                    o("Path", path, "Query", String.valueOf(ex.getRequestURI().getQuery()), "Authorization", String.valueOf(auth)));
            acc = graphAccount(auth);
            if (acc != null) acc = copy(acc);
        }
        if (acc == null) {
            JSONObject error = o("error", o("code", "InvalidAuthenticationToken", "message", "Access token is empty or invalid."));
            send(ex, 401, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/v1.0/me/photo/$value")) {
            // Every account gets a 64x64 PNG of one colour, unlike Graph, which returns the user's
            // stored photo and an error status when the user has none.
            send(ex, 200, "image/png", png(colour(str(acc, "PhotoColor"))));
        } else if (path.equals("/v1.0/me") || path.equals("/v1.0/me/")) {
            String select = String.valueOf(ex.getRequestURI().getQuery());
            JSONObject me = new JSONObject();
            // Here any query that mentions onPremisesExtensionAttributes gets only those
            // attributes, and any other $select is ignored; Graph returns exactly the properties
            // named in $select.
            if (select.contains("onPremisesExtensionAttributes")) {
                JSONObject attrs = new JSONObject();
                for (int i = 1; i <= 15; i++) put(attrs, "extensionAttribute" + i, JSONObject.NULL);
                put(attrs, "extensionAttribute2", str(acc, "ExtensionAttribute2"));
                // The context URL names this server, unlike Graph, whose context URLs name its own
                // host.
                put(me, "@odata.context", graphEndpoint() + "v1.0/$metadata#users(onPremisesExtensionAttributes)/$entity");
                put(me, "onPremisesExtensionAttributes", attrs);
            } else {
                // Only three properties come back here, unlike Graph's default /me reply, which
                // also carries id, givenName, surname, jobTitle and other properties along with an
                // @odata.context.
                me = o("displayName", str(acc, "Name"), "userPrincipalName", str(acc, "Upn"), "mail", str(acc, "Upn"));
            }
            send(ex, 200, "application/json", me.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", o("error", o("code", "ResourceNotFound", "message", path)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The account whose Upn the bearer token names, or null. */
    private JSONObject graphAccount(String auth) {
        // A token here is read back as the UPN it encodes, so any caller that builds the string is
        // accepted. Graph accepts only tokens issued by the Microsoft identity platform and takes
        // the user from their claims.
        if (auth == null || !auth.startsWith("Bearer msal.")) return null;
        String upn;
        try {
            upn = new String(Base64.getUrlDecoder().decode(auth.substring("Bearer msal.".length()).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        JSONObject accounts = obj(data, "accounts");
        for (String id : keys(accounts)) {
            JSONObject acc = obj(accounts, id);
            if (!str(acc, "Upn").isEmpty() && str(acc, "Upn").equalsIgnoreCase(upn)) return acc;
        }
        return null;
    }

    // ------------------------------------------------------------------ PNG

    private static int colour(String hex) {
        try {
            return Integer.parseInt(hex.replace("#", ""), 16);
        } catch (NumberFormatException e) {
            return 0x999999;
        }
    }

    private static int colourOf(String name) {
        return (name.hashCode() & 0x7f7f7f) | 0x404040;
    }

    /** A 64x64 PNG of one RGB colour. */
    static byte[] png(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ------------------------------------------------------------------ small helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // Android's org.json throws the checked JSONException from put and the get methods; these
    // helpers turn it into an unchecked failure (a programming or seed error).

    /** A JSONObject from key, value pairs. */
    private static JSONObject o(Object... pairs) {
        JSONObject obj = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) put(obj, (String) pairs[i], pairs[i + 1]);
        return obj;
    }

    private static JSONObject put(JSONObject obj, String key, Object value) {
        try {
            return obj.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key + ": " + e.getMessage(), e);
        }
    }

    /** A deep copy. */
    private static JSONObject copy(JSONObject obj) {
        try {
            return new JSONObject(obj.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A list of the data; a missing one is a seed error. */
    private static JSONArray arr(JSONObject obj, String key) {
        JSONArray a = obj.optJSONArray(key);
        if (a == null) throw new IllegalStateException("No list " + key + " in the data");
        return a;
    }

    /** An object of the data; a missing one is a seed error. */
    private static JSONObject obj(JSONObject parent, String key) {
        JSONObject o = parent.optJSONObject(key);
        if (o == null) throw new IllegalStateException("No object " + key + " in the data");
        return o;
    }

    /** The value as text; missing or JSON null is "". */
    private static String str(JSONObject obj, String key) {
        Object v = obj.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    /** The _EN or _TW variant of a field. */
    private static String lang(JSONObject obj, String key, boolean en) {
        return str(obj, key + (en ? "_EN" : "_TW"));
    }

    /** The request's account field, or the token's account when the field is empty. */
    private static String who(JSONObject req, String key, String tokenAccount) {
        String id = str(req, key);
        return id.isEmpty() ? tokenAccount : id;
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) list.add(item);
        }
        return list;
    }

    private static List<String> keys(JSONObject obj) {
        List<String> list = new ArrayList<>();
        obj.keys().forEachRemaining(list::add);
        return list;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw fail("無效的數字：" + s, "Not a number: " + s);
        }
    }

    /** A date written yyyy-M-d (zero padding optional, time part ignored), or null when empty or unreadable. */
    private static LocalDate date(String s) {
        if (s.isEmpty()) return null;
        try {
            return LocalDate.parse(s.trim().split(" ")[0].replace('/', '-'), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
