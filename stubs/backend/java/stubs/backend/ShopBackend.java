// Stand-in for the shop's backend server (https://api.shop.example/, not available here): a small
// working replacement on the JDK's HTTP server that serves every route of
// carparts.online.networking.ApiService from in-memory state seeded from /backend/seed.json, plus
// the placeholder images, the Firebase database tree and the 3-D Secure pages.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Js.obj;

/**
 * The shop backend replacement. Start it with {@link #start(int)}, point the app's API base URL at
 * {@link #baseUrl()}, and call {@link #reset()} between tests to reload the seed.
 *
 * <p>Every API answer is the app's BaseResponse envelope with {@code data}; failures come with a
 * non-2xx status and {@code {"error":{"message":...}}}; routes that need a user answer 401 when
 * the {@code Authorization: Bearer <token>} header is missing or unknown.
 */
public final class ShopBackend {

    /** A failure answered with the given HTTP status and message. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    /** A non-enveloped answer (page, image, database tree). */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last).replaceAll("/$", ""))).append("/?");
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    /** One request: path and query parameters, body and the caller's session. */
    private final class Req {
        final HttpExchange exchange;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final byte[] raw;
        final String token;

        Req(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.raw = raw;
            this.query = form(exchange.getRequestURI().getRawQuery());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            this.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        String path(String name) {
            return path.get(name);
        }

        int pathInt(String name) {
            try {
                return Integer.parseInt(path.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Geçersiz numara: " + path.get(name));
            }
        }

        int queryInt(String name, int def) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Geçersiz sayı: " + name);
            }
        }

        JsonObject body() {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) {
                    throw new ApiError(400, "Geçersiz istek gövdesi");
                }
                return e.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new ApiError(400, "Geçersiz istek gövdesi");
            }
        }

        /** Query and url-encoded form fields together. */
        Map<String, String> fields() {
            Map<String, String> all = new HashMap<>(query);
            all.putAll(form(new String(raw, StandardCharsets.UTF_8)));
            return all;
        }

        Shop.User user() {
            return shop.userByToken(token);
        }

        Shop.User requireUser() {
            Shop.User u = user();
            if (u == null) {
                throw new ApiError(401, "Yetki Hatası. Bu işlem için giriş yapmalısın.");
            }
            return u;
        }
    }

    private static final JsonObject DATABASE = new JsonObject();
    private static volatile String lastResetLink;

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject seed;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Headers> lastHeaders = new ConcurrentHashMap<>();
    private Catalog catalog;
    private Shop shop;

    private ShopBackend(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = ShopBackend.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend/seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
        routes();
    }

    /** Starts the backend on 127.0.0.1; port 0 picks a free port. */
    public static ShopBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ShopBackend backend = new ShopBackend(server);
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "shop-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop backend running at " + backend.baseUrl());
        System.out.println("3-D Secure result pages under " + backend.paymentResultUrl());
    }

    /** The API base URL, ending with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** Prefix of the 3-D Secure result pages (the page whose first &lt;pre&gt; holds the JSON). */
    public String paymentResultUrl() {
        return baseUrl + "payment_result/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Drops all accounts, carts and orders and reloads the seed (stock, database tree). */
    public synchronized void reset() {
        catalog = new Catalog(seed, baseUrl);
        shop = new Shop(catalog, baseUrl);
        synchronized (DATABASE) {
            for (String key : new ArrayList<>(DATABASE.keySet())) {
                DATABASE.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("database").entrySet()) {
                DATABASE.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        lastResetLink = null;
        lastHeaders.clear();
    }

    /** The Firebase Realtime Database tree served at /database.json; tests may change it. */
    public static JsonObject database() {
        return DATABASE;
    }

    /** The link of the last password-reset e-mail, or null. */
    public static String lastResetLink() {
        return lastResetLink;
    }

    /** A header of the last request to the given path (e.g. "/v1/category/list_root"), or null. */
    public String lastHeader(String path, String name) {
        Headers h = lastHeaders.get(path);
        return h == null ? null : h.getFirst(name);
    }

    /** Sets a product's stock; a sold-out product coming back notifies those waiting for it. */
    public synchronized void setStock(int productId, int amount) {
        shop.setStock(productId, amount);
    }

    // ---- plumbing -----------------------------------------------------------------------------

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (!key.isEmpty()) {
                    map.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The app's BaseResponse: data on success, error.message on failure. */
    static JsonObject envelope(int status, JsonElement data, String error) {
        return obj("apiVersion", "1.0", "statusCode", status, "responseTime", 0.0, "utcTimestamp", Instant.now().toString(),
                "data", data, "isErrorOccured", error != null, "error", error == null ? null : obj("message", error));
    }

    private void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    private void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    private void any(String path, Handler h) {
        routes.add(new Route("*", path, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        int status;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            lastHeaders.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            Object result;
            synchronized (this) {
                result = dispatch(new Req(ex, raw));
            }
            if (result instanceof Raw) {
                Raw r = (Raw) result;
                status = r.status;
                type = r.type;
                out = r.body;
            } else {
                status = 200;
                JsonObject env = envelope(200, Js.tree(result), null);
                env.addProperty("responseTime", (System.nanoTime() - started) / 1e9);
                out = Js.GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = Js.GSON.toJson(envelope(e.status, null, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Js.GSON.toJson(envelope(500, null, "Sunucu hatası: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) {
        String path = r.exchange.getRequestURI().getRawPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                pathKnown = true;
                if (route.method.equals("*") || route.method.equalsIgnoreCase(r.exchange.getRequestMethod())) {
                    for (int i = 0; i < route.names.size(); i++) {
                        r.path.put(route.names.get(i), decode(m.group(i + 1)));
                    }
                    return route.handler.handle(r);
                }
            }
        }
        throw pathKnown ? new ApiError(405, "Desteklenmeyen istek yöntemi") : new ApiError(404, "Bulunamadı: " + path);
    }

    private static Raw html(int status, String body) {
        return new Raw(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Raw image(String file) {
        if (!file.matches("[a-z0-9_-]+\\.png")) {
            throw new ApiError(404, "Görsel bulunamadı");
        }
        String name = file.substring(0, file.length() - 4);
        byte[] png = images.computeIfAbsent(name, n -> {
            boolean thumb = n.endsWith("_thumb");
            int size = thumb ? 64 : 320;
            return Png.solid(size, size, Png.colourFor(thumb ? n.substring(0, n.length() - 6) : n));
        });
        return new Raw(200, "image/png", png);
    }

    /** The stand-in bank's 3-D Secure page: it shows the SMS code and posts it to the result page. */
    private Raw bankPage(String session) {
        String[] info = shop.threeDInfo(session);
        if (info == null) {
            return html(404, "<p>Ödeme oturumu bulunamadı.</p>");
        }
        String action = paymentResultUrl() + session;
        return html(200, "<h3>" + esc(info[2]) + " 3D Secure</h3><p>Tutar: " + esc(info[0]) + "<br>Kart: " + esc(info[1]) + "</p>"
                + "<p>Telefonuna gönderilen doğrulama kodu: <b id=\"sms\">" + info[3] + "</b></p>"
                + "<form method=\"post\" action=\"" + action + "\"><input name=\"code\" inputmode=\"numeric\" autofocus> <button type=\"submit\">Onayla</button></form>"
                + "<form method=\"post\" action=\"" + action + "\"><input type=\"hidden\" name=\"action\" value=\"cancel\"><button type=\"submit\">İptal</button></form>");
    }

    /** The 3-D result page: BaseResponse&lt;PaymentResponse&gt; JSON as the text of a &lt;pre&gt;. */
    private Raw resultPage(Req r) {
        Map<String, String> f = r.fields();
        JsonObject result = shop.threeDResult(r.path("session"), f.get("code"), "cancel".equals(f.get("action")));
        return html(200, "<pre>" + Js.GSON.toJson(result).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</pre>");
    }

    // ---- routes -------------------------------------------------------------------------------

    private void routes() {
        // stand-in pages: images, Firebase database tree, 3-D Secure
        get("/images/{file}", r -> image(r.path("file")));
        get("/database.json", r -> {
            // Only a GET of the whole tree is answered here. A Firebase Realtime Database also
            // serves child paths ending in .json and accepts writes by PUT, PATCH, POST and
            // DELETE. In this stub a child path such as /database/x.json gets 404, and any method
            // other than GET on /database.json gets 405.
            synchronized (DATABASE) {
                return new Raw(200, "application/json; charset=utf-8", Js.GSON.toJson(DATABASE).getBytes(StandardCharsets.UTF_8));
            }
        });
        any("/payment/3d_secure/{session}", r -> bankPage(r.path("session")));
        any("/payment_result/{session}", this::resultPage);

        // accounts
        post("/v1/auth/login", r -> shop.login(r.body()));
        post("/v1/auth/register", r -> shop.register(r.body()));
        post("/v1/auth/third_party_login/google", r -> shop.thirdPartyLogin("google", Js.str(r.body(), "idToken"), Js.str(r.body(), "email")));
        post("/v1/auth/third_party_login/facebook", r -> shop.thirdPartyLogin("facebook", Js.str(r.body(), "accessToken"), Js.str(r.body(), "userId", "email")));
        post("/v1/auth/logout", r -> {
            r.requireUser();
            shop.logout(r.token);
            return true;
        });
        post("/v2/auth/delete_account", r -> {
            shop.deleteAccount(r.requireUser());
            return true;
        });
        post("/v1/auth/create_reset_code", r -> {
            lastResetLink = shop.createResetCode(r.body());
            System.out.println("[shop backend] password reset link: " + lastResetLink);
            return true;
        });
        post("/v1/auth/apply_reset_code", r -> {
            shop.applyResetCode(r.body());
            return true;
        });
        post("/v1/profile/change_password", r -> {
            shop.changePassword(r.requireUser(), r.body());
            return true;
        });

        // texts
        post("/v1/article/get/on-bilgilendirme-formu", r -> shop.preInformation(r.requireUser(), r.body()));
        get("/v1/article/get/{slug}", r -> catalog.article(r.path("slug")));

        // catalogue
        get("/v1/Dashboard/get_dashboard", r -> catalog.dashboard());
        get("/v1/slider/list", r -> catalog.sliders());
        get("/v1/category/list", r -> catalog.allCategories());
        get("/v1/category/list_root", r -> catalog.categoryList(null));
        get("/v2/category/list_root", r -> catalog.categoryList(null));
        get("/v1/category/list_children/{id}", r -> catalog.categoryList(catalog.category(r.pathInt("id")).get("id").getAsInt()));
        get("/v1/brand/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : catalog.brands.keySet()) {
                list.add(catalog.brandJson(id));
            }
            return list;
        });
        get("/v1/product/list", r -> catalog.productList(catalog.products.values()));
        get("/v1/product/list_by_category/{id}", r -> {
            catalog.category(r.pathInt("id"));
            return catalog.filter(obj("CategoryIds", List.of(r.pathInt("id"))), 0, 100).get("products");
        });
        get("/v1/product/list_by_brand/{id}", r -> {
            if (!catalog.brands.containsKey(r.pathInt("id"))) {
                throw new ApiError(404, "Marka bulunamadı");
            }
            return catalog.filter(obj("BrandIds", List.of(r.pathInt("id"))), 0, 100).get("products");
        });
        get("/v2/product/get/{id}", r -> {
            JsonObject p = catalog.product(r.pathInt("id"));
            Shop.User u = r.user();
            if (u != null) {
                shop.visited(u, r.pathInt("id"));
            }
            return catalog.productJson(p, true);
        });
        get("/v1/Search/search_keyword", r -> catalog.search(r.query.get("q")));
        post("/v1/Search/dynamic_filter", r -> catalog.filter(r.body(), r.queryInt("page", 0), r.queryInt("pageSize", 20)));
        post("/v2/Search/dynamic_filter", r -> catalog.filter(r.body(), r.queryInt("page", 0), r.queryInt("pageSize", 20)));
        post("/v1/notifystockupdate/add/{productId}", r -> shop.notifyStock(r.requireUser(), r.pathInt("productId")));

        // reviews; deleteReview uses the path style of the other review routes
        get("/v1/Review/get_reviews_/{productId}", r -> shop.hasReviews(r.pathInt("productId")));
        get("/v1/Review/get_reviews_for_user/{productId}", r -> shop.reviews(r.user(), r.pathInt("productId")));
        post("/v1/Review/add_or_update_review", r -> shop.addOrUpdateReview(r.requireUser(), r.body()));
        any("/v1/Review/delete_review/{productId}", r -> {
            shop.deleteReview(r.requireUser(), r.pathInt("productId"));
            return true;
        });

        // address data and vehicles
        get("/v1/addressdata/", r -> catalog.cities());
        get("/v1/addressdata/cities/{name}", r -> catalog.districts(r.path("name")));
        get("/v1/addressdata/districts/{name}", r -> catalog.neighbourhoods(r.path("name")));
        get("/v2/vehicles/list_manufacturers", r -> catalog.manufacturerList());
        get("/v2/vehicles/list_models/{id}", r -> catalog.modelList(r.pathInt("id")));
        get("/v2/vehicles/list_variations/{id}", r -> catalog.variationList(r.pathInt("id")));
        get("/v2/vehicles/list_vehicles_by_vin/{vin}", r -> shop.vehiclesByVin(r.path("vin")));

        // profile: favourites, last visited, addresses, garage, notifications, coupons
        get("/v1/profile/list_favorites", r -> shop.favorites(r.requireUser()));
        post("/v1/profile/add_favorite", r -> shop.addFavorite(r.requireUser(), Js.integer(r.body(), 0, "ProductId", "productId")));
        post("/v1/profile/delete_favorite", r -> shop.deleteFavorite(r.requireUser(), Js.integer(r.body(), 0, "ProductId", "productId")));
        get("/v1/profile/list_last_visited", r -> shop.lastVisited(r.requireUser()));
        get("/v1/address/list", r -> shop.addresses(r.requireUser()));
        post("/v1/address/add", r -> shop.saveAddress(r.requireUser(), r.body(), null));
        post("/v1/address/update", r -> {
            Shop.User u = r.requireUser();
            JsonObject b = r.body();
            return shop.saveAddress(u, b, Js.integer(b, 0, "id", "Id"));
        });
        get("/v1/address/delete/{id}", r -> {
            shop.deleteAddress(r.requireUser(), r.pathInt("id"));
            return true;
        });
        get("/v2/MyGarage/list", r -> shop.garage(r.requireUser()));
        post("/v2/MyGarage/add_vehicle", r -> shop.addVehicle(r.requireUser(), r.body()));
        get("/v2/MyGarage/delete/{id}", r -> {
            shop.deleteVehicle(r.requireUser(), r.pathInt("id"));
            return true;
        });
        get("/v1/notification/user_notifications", r -> shop.notifications(r.requireUser()));
        post("/v1/notification/user_set_as_seen", r -> {
            Shop.User u = r.requireUser();
            shop.setSeen(u, Js.ints(r.body(), "NotificationIds", "notificationIds"));
            return true;
        });
        get("/v1/coupon/list_user_coupons", r -> shop.coupons(r.requireUser()));

        // cart
        get("/v1/Cart/get_active_cart", r -> shop.cartJson(r.requireUser()));
        post("/v1/Cart/add_item_to_cart", r -> shop.addToCart(r.requireUser(), r.body()));
        get("/v1/Cart/update_item_at_cart/{cartItemId}/{quantity}", r -> shop.updateCartItem(r.requireUser(), r.pathInt("cartItemId"), r.pathInt("quantity")));
        get("/v1/Cart/remove_item_from_cart/{itemId}", r -> shop.removeCartItem(r.requireUser(), r.pathInt("itemId")));
        get("/v1/Cart/apply_coupon/{code}", r -> shop.applyCoupon(r.requireUser(), r.path("code")));

        // orders and payment
        post("/v1/order/create_order", r -> shop.createOrder(r.requireUser(), r.body()));
        get("/v1/order/my_orders", r -> shop.myOrders(r.requireUser()));
        get("/v1/order/my_orders/{orderId}", r -> shop.orderJson(shop.order(r.requireUser(), r.pathInt("orderId"))));
        get("/v2/order/get_shipment_options/{orderId}", r -> shop.shipmentOptions(r.requireUser(), r.pathInt("orderId")));
        get("/v1/order/get_payment_options/{orderId}/{shipmentId}", r -> shop.paymentOptions(r.requireUser(), r.pathInt("orderId"), r.pathInt("shipmentId")));
        get("/v1/order/get_installment_options_for_bin_number", r -> shop.installments(r.requireUser(), r.query.get("orderId"), r.query.get("binNumber"), r.query.get("shipmentProviderId")));
        get("/v1/order/get_installment_options_for_card_id", r -> shop.installmentsForCard(r.requireUser(), r.query.get("orderId"), r.query.get("cardId"), r.query.get("shipmentProviderId")));
        post("/v1/payment/make_payment", r -> shop.makePayment(r.requireUser(), r.body()));
        post("/v1/order/report_wire_payment", r -> {
            shop.reportWire(r.requireUser(), r.body());
            return true;
        });
        post("/v2/order/create_cancel_request/{orderId}", r -> shop.cancel(r.requireUser(), r.pathInt("orderId")));
        post("/v1/order/create_refund_request", r -> {
            shop.refund(r.requireUser(), r.body());
            return true;
        });
        post("/v1/payment/create_bank_card", r -> shop.createCard(r.requireUser(), r.body()));
        get("/v1/payment/list_bank_cards", r -> shop.cardList(r.requireUser()));
        get("/v1/payment/get_bank_card/{cardId}", r -> shop.cardAsOption(r.requireUser(), r.path("cardId")));
        get("/v1/payment/delete_bank_card/{cardId}", r -> {
            shop.deleteCard(r.requireUser(), r.path("cardId"));
            return true;
        });
    }
}
