/*
 * Stand-in of the app's API servers (api.example, api.parcel.example, api.shop.example, backend.example,
 * trade-apis.courier.example), which can't be had here. Tests and the start driver run it in-process: it listens on
 * the address in system property stub.address (default 127.0.0.1), ports 80 (http) and 443 (https, with the keystore
 * in stub.keystore), where stubs/hosts maps those names. It serves every endpoint the app calls over the data of
 * stubs/seed.json (system property stub.seed), kept live in data(): accounts and tokens, profile, priority summary,
 * task lists, branches, task detail with checklist, photo upload and download, audit save, notifications, devices.
 * The paths of API calls that came over plain http are listed in data() under "cleartext".
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer implements HttpHandler {
    // The two servers are kept JVM-wide: a copy of this class loaded by another class loader (Robolectric's sandbox)
    // takes them over with its own handler instead of binding the ports again, and hands them back when its sandbox
    // is used again.
    private static final String SERVERS = "stub.ApiServer.servers";
    private static final String HANDLER = "stub.ApiServer.handler";
    private static final String EXPIRED = "Phiên đăng nhập hết hạn. Vui lòng đăng nhập lại";
    private static ApiServer instance;
    private JSONObject data;

    public static synchronized ApiServer start() {
        if (instance != null && System.getProperties().get(HANDLER) == instance) return instance;
        ApiServer server = instance != null ? instance : new ApiServer().reset();
        HttpServer[] servers = (HttpServer[]) System.getProperties().get(SERVERS);
        if (servers == null) {
            try {
                servers = listen();
            } catch (Exception e) {
                throw new IllegalStateException("API stand-in cannot listen", e);
            }
            System.getProperties().put(SERVERS, servers);
        }
        for (HttpServer s : servers) {
            try {
                s.removeContext("/");
            } catch (IllegalArgumentException none) {
            }
            s.createContext("/", server);
        }
        System.getProperties().put(HANDLER, server);
        return instance = server;
    }

    public static ApiServer get() {
        return start();
    }

    private static HttpServer[] listen() throws Exception {
        String address = System.getProperty("stub.address", "127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer[] servers = {HttpServer.create(new InetSocketAddress(address, 80), 0), https};
        // Threads inherit being daemons from the thread that starts them, so a JVM ends with the server running.
        Thread starter = new Thread(() -> {
            for (HttpServer s : servers) {
                s.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "stub-api");
                    thread.setDaemon(true);
                    return thread;
                }));
                s.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return servers;
    }

    /** Reloads the seed: every change made since is gone, every token issued since is stale. */
    public synchronized ApiServer reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/seed.json"))), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed", e);
        }
        return this;
    }

    /** The live state (the seed's keys); tests may read and change it. */
    public JSONObject data() {
        return data;
    }

    /** A valid token of a known user (the one already issued, or a new one). */
    public synchronized String tokenFor(String userName) {
        JSONObject tokens = data.optJSONObject("tokens");
        for (Iterator<String> it = tokens.keys(); it.hasNext(); ) {
            String token = it.next();
            if (tokens.optString(token).equals(userName)) return token;
        }
        if (find("users", "UserName", userName) == null) throw new IllegalArgumentException("no user " + userName);
        return issue(userName);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            try {
                if (path.startsWith("/files/")) {
                    String file = data.getJSONObject("files").optString(path.replace("/x64", ""), null);
                    status = file == null ? 404 : 200;
                    out = file == null ? new byte[0] : Base64.getDecoder().decode(file);
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    if (!(exchange instanceof HttpsExchange)) data.append("cleartext", path);
                    JSONObject request = parse(new String(body, StandardCharsets.UTF_8));
                    JSONObject reply;
                    switch (path.substring(path.lastIndexOf('/') + 1)) {
                        case "get-author-token": reply = logIn(exchange); break;
                        case "user-register": reply = register(exchange, request); break;
                        case "check-login-info": reply = profile(user(exchange)); break;
                        case "get-data-list": reply = list(user(exchange), request); break;
                        case "get-data-id": reply = detail(user(exchange), request); break;
                        case "upload-file": reply = upload(user(exchange), request); break;
                        case "save-data-id": reply = save(user(exchange), request); break;
                        case "user-device-registration": reply = registerDevice(user(exchange), request); break;
                        default: reply = null;
                    }
                    if (reply == null) status = 404;
                    else if (reply.has("status")) status = (Integer) reply.remove("status");
                    out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) exchange.getResponseBody().write(out);
        exchange.close();
    }

    // GET get-author-token: Basic auth of the app, headers UserLogin (user name or phone) and Password -> a fresh token.
    private JSONObject logIn(HttpExchange exchange) throws JSONException {
        if (!basicAuth(exchange)) return result(false, "Unauthorized").put("status", 401);
        String login = exchange.getRequestHeaders().getFirst("UserLogin");
        JSONObject user = find("users", "UserName", login);
        if (user == null) user = find("users", "PhoneNumber", login);
        if (user == null || !user.optString("Password").equals(exchange.getRequestHeaders().getFirst("Password")))
            return result(false, "Sai tên đăng nhập hoặc mật khẩu");
        return result(true, "Đăng nhập thành công").put("Token", issue(user.getString("UserName")));
    }

    // POST user-register: Basic auth, form params Domain, UserCode, UserType, UserName, UserPassWord, FullName,
    // PhoneNumber, EmailAddress -> a new account.
    private JSONObject register(HttpExchange exchange, JSONObject form) throws JSONException {
        if (!basicAuth(exchange)) return result(false, "Unauthorized").put("status", 401);
        String name = form.optString("UserName");
        if (name.isEmpty() || form.optString("UserPassWord").isEmpty()) return result(false, "Thiếu tên đăng nhập hoặc mật khẩu");
        if (find("users", "UserName", name) != null) return result(false, "Tên đăng nhập đã tồn tại");
        JSONObject user = new JSONObject().put("UserName", name).put("Password", form.optString("UserPassWord"))
                .put("Address", "").put("Avatar", "").put("Birthday", "").put("Gender", 0);
        for (String key : new String[] {"UserCode", "FullName", "PhoneNumber", "EmailAddress", "UserType", "Domain"}) user.put(key, form.optString(key));
        data.getJSONArray("users").put(user);
        return result(true, "Đăng ký thành công");
    }

    // GET check-login-info -> Data: the profile.
    private JSONObject profile(String userName) throws JSONException {
        if (userName == null) return expired();
        JSONObject user = new JSONObject(find("users", "UserName", userName).toString());
        user.remove("Password");
        return result(true, "").put("Data", user);
    }

    // POST get-data-list, by Action: the priority summary, the task list, the notification list (JSON bodies) or the
    // branches of a document (form params DocumentID).
    private JSONObject list(String userName, JSONObject request) throws JSONException {
        String action = request.optString("Action");
        if (userName == null && action.equals("API-TASK-PRIORITY-SUMMARY"))
            return result(true, "").put("Data", new JSONArray().put(new JSONObject().put("StatusCode", "401").put("StatusMess", EXPIRED)));
        if (userName == null) return expired();
        JSONArray rows = new JSONArray();
        switch (action) {
            case "API-TASK-PRIORITY-SUMMARY":
                JSONArray levels = data.getJSONArray("priorities");
                for (int i = 0; i < levels.length(); i++) {
                    JSONObject level = new JSONObject(levels.getJSONObject(i).toString());
                    int qty = 0;
                    for (JSONObject task : mine("tasks", userName)) if (task.optInt("PriorityLevel") == level.optInt("PriorityLevel")) qty++;
                    rows.put(level.put("Qty", qty));
                }
                break;
            case "API-TASK-LIST":
                for (JSONObject task : mine("tasks", userName)) rows.put(task);
                break;
            case "API-NOTIFICATION-LIST":
                for (JSONObject note : mine("notifications", userName)) if (!note.optBoolean("IsDelete")) rows.put(note);
                break;
            case "API-BRANCH-BY-DOCUMENT-ID":
                JSONArray branches = data.getJSONArray("branches");
                for (int i = 0; i < branches.length(); i++)
                    if (same(branches.getJSONObject(i).opt("DocumentID"), request.opt("DocumentID"))) rows.put(branches.getJSONObject(i));
                break;
            default:
                return result(false, "Unknown Action").put("error_code", "400").put("message", "Unknown Action " + action);
        }
        return result(true, "").put("Data", rows);
    }

    // POST get-data-id {DocumentID, Params{BranchCode}} -> Data: RequestBy, DocumentName{fileContent}, CheckList (null when empty).
    private JSONObject detail(String userName, JSONObject request) throws JSONException {
        if (userName == null) return expired();
        JSONObject detail = detailOf(request.opt("DocumentID"), request.optJSONObject("Params").opt("BranchCode"));
        if (detail == null) return result(false, "Không tìm thấy dữ liệu");
        detail = new JSONObject(detail.toString());
        if (detail.getJSONArray("CheckList").length() == 0) detail.put("CheckList", JSONObject.NULL);
        return result(true, "").put("Data", detail);
    }

    // POST upload-file {DocumentID, Params{FileName, FileData (base64)}} -> stored in files; Data{FileName, FilePath}.
    private JSONObject upload(String userName, JSONObject request) throws JSONException {
        if (userName == null) return expired();
        JSONObject params = request.optJSONObject("Params");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(params.optString("FileData"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return result(false, "Tệp không hợp lệ");
        JSONObject files = data.getJSONObject("files");
        String name = "u" + files.length() + "-" + params.optString("FileName", "image.jpg");
        files.put("/files/" + name, Base64.getEncoder().encodeToString(bytes));
        return result(true, "").put("Data", new JSONObject().put("FileName", name).put("FilePath", "/files/x64/" + name));
    }

    // POST save-data-id, by DataSource: the audit of a checklist item {DocumentID, Params{MapPosition, Distance, Branch,
    // ItemCode, Files, Description}} (recorded in audits; the item gets Status 1 and the photos), or the read / delete
    // state of a notification {DocumentID, Params{IsRead, IsDelete}}.
    private JSONObject save(String userName, JSONObject request) throws JSONException {
        if (userName == null) return expired();
        JSONObject params = request.optJSONObject("Params");
        switch (request.optString("DataSource")) {
            case "[TMK].[POSM_ShopAudit_SaveID]":
                JSONObject detail = detailOf(request.opt("DocumentID"), params.opt("Branch"));
                JSONArray items = detail == null ? new JSONArray() : detail.getJSONArray("CheckList");
                for (int i = 0; i < items.length(); i++) {
                    if (!same(items.getJSONObject(i).opt("ItemCode"), params.opt("ItemCode"))) continue;
                    items.getJSONObject(i).put("Status", 1).put("Images", params.optJSONArray("Files"));
                    data.getJSONArray("audits").put(new JSONObject(request.toString()).put("UserName", userName));
                    return result(true, "Đã lưu kết quả kiểm tra");
                }
                return result(false, "Không tìm thấy hạng mục kiểm tra");
            case "[TMK].[Notification_SaveID]":
                for (JSONObject note : mine("notifications", userName)) {
                    if (!same(note.opt("DocumentID"), request.opt("DocumentID")) || note.optBoolean("IsDelete")) continue;
                    if (params.optBoolean("IsRead")) note.put("IsRead", true);
                    if (params.optBoolean("IsDelete")) note.put("IsDelete", true);
                    return result(true, params.optBoolean("IsDelete") ? "Đã xóa thông báo" : "Đã cập nhật thông báo");
                }
                return result(false, "Không tìm thấy thông báo");
            default:
                return result(false, "Unknown DataSource");
        }
    }

    // POST user-device-registration {Params{DeviceToken}} -> recorded in devices.
    private JSONObject registerDevice(String userName, JSONObject request) throws JSONException {
        if (userName == null) return expired();
        String token = request.optJSONObject("Params").optString("DeviceToken");
        if (token.isEmpty()) return result(false, "Thiếu DeviceToken");
        data.getJSONArray("devices").put(new JSONObject().put("UserName", userName).put("DeviceToken", token));
        return result(true, "Đã đăng ký thiết bị");
    }

    private static JSONObject result(boolean ok, String message) throws JSONException {
        return new JSONObject().put("Result", ok).put("StatusMess", message);
    }

    // The answer to a missing, wrong or stale token, in each form the app reads.
    private static JSONObject expired() throws JSONException {
        return result(false, EXPIRED).put("StatusCode", "401").put("error_code", "401").put("message", EXPIRED);
    }

    private static JSONObject parse(String body) throws Exception {
        if (body.trim().startsWith("{")) return new JSONObject(body);
        JSONObject form = new JSONObject();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private boolean basicAuth(HttpExchange exchange) {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).trim();
        return auth.equals("Basic " + Base64.getEncoder().encodeToString(data.optString("basicAuth").getBytes(StandardCharsets.UTF_8)));
    }

    private String user(HttpExchange exchange) {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        return auth.startsWith("Bearer ") ? data.optJSONObject("tokens").optString(auth.substring(7).trim(), null) : null;
    }

    private String issue(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        try {
            data.getJSONObject("tokens").put(token, userName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }

    private JSONObject find(String table, String key, Object value) {
        JSONArray rows = data.optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) if (same(rows.optJSONObject(i).opt(key), value)) return rows.optJSONObject(i);
        return null;
    }

    private java.util.List<JSONObject> mine(String table, String userName) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        JSONArray all = data.optJSONArray(table);
        for (int i = 0; i < all.length(); i++) if (all.optJSONObject(i).optString("UserName").equals(userName)) rows.add(all.optJSONObject(i));
        return rows;
    }

    private JSONObject detailOf(Object documentId, Object branchCode) {
        JSONArray details = data.optJSONArray("details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.optJSONObject(i);
            if (same(d.opt("DocumentID"), documentId) && same(d.opt("BranchCode"), branchCode)) return d;
        }
        return null;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
