// Stand-in for the shop's backend server (not available here): accounts and sessions, favourites,
// addresses, garage, saved cards, cart and coupons, orders and payments, reviews and
// notifications, all kept in memory.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static stubs.backend.Js.obj;

/**
 * The shop's mutable state and rules. Every method runs under the backend's lock. Failures are
 * thrown as {@link ShopBackend.ApiError} with the message the app shows.
 */
final class Shop {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static final Set<String> CANCEL_NOW = new HashSet<>(Arrays.asList("AwaitingPayment", "AwaitingWireTransfer", "AwaitingWireConfirmation", "AwaitingPayAtTheDoorConfirmation"));
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        int id;
        String email;
        String firstName;
        String lastName;
        String salt;
        String passwordHash;
        String createdAt;
        boolean campaignEmail;
        boolean campaignSms;
        final Set<String> externalKeys = new HashSet<>();
        final LinkedHashSet<Integer> favorites = new LinkedHashSet<>();
        final LinkedList<Integer> lastVisited = new LinkedList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> garage = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final Set<String> usedCoupons = new HashSet<>();
        final List<Line> cart = new ArrayList<>();
        String coupon;
    }

    /** A cart row or an order row. */
    static final class Line {
        int id;
        int productId;
        int quantity;
        double unitPrice;
        double unitDiscounted;

        Line(int id, int productId, int quantity) {
            this.id = id;
            this.productId = productId;
            this.quantity = quantity;
        }
    }

    static final class Order {
        int id;
        int userId;
        String code;
        String createdAt;
        String status = "Draft";
        boolean placed;
        boolean refundRequested;
        final List<Line> items = new ArrayList<>();
        JsonObject shipmentAddress;
        JsonObject billingAddress;
        String coupon;
        double totalPrice;
        double couponDiscount;
        double total;
        double shipmentCost;
        Double finalPrice;
        String shipmentName;
        JsonObject payment;
        String userNote;
        String fastShipmentWindow;
        final List<JsonObject> updates = new ArrayList<>();
    }

    private static final class Review {
        int id;
        int productId;
        int userId;
        int rating;
        String text;
        String createdAt;
    }

    private static final class ThreeD {
        int orderId;
        String code;
    }

    private final Catalog catalog;
    private final String base;
    private int nextId = 1000;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** reset code → {userId, expires}. */
    private final Map<String, Object[]> resetCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    private final Map<Integer, Set<Integer>> stockWatchers = new HashMap<>();
    private final Map<String, ThreeD> threeD = new HashMap<>();

    Shop(Catalog catalog, String baseUrl) {
        this.catalog = catalog;
        this.base = baseUrl;
        for (JsonElement e : catalog.seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = newUser(s.get("email").getAsString(), s.get("firstName").getAsString(), s.get("lastName").getAsString());
            setPassword(u, s.get("password").getAsString());
        }
        for (JsonElement e : catalog.seed.getAsJsonArray("reviews")) {
            JsonObject s = e.getAsJsonObject();
            Review r = new Review();
            r.id = nextId++;
            r.productId = s.get("product").getAsInt();
            r.userId = byEmail(s.get("user").getAsString()).id;
            r.rating = s.get("rating").getAsInt();
            r.text = s.get("text").getAsString();
            r.createdAt = now();
            reviews.add(r);
        }
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static ShopBackend.ApiError error(int status, String message) {
        return new ShopBackend.ApiError(status, message);
    }

    // ---- accounts -----------------------------------------------------------------------------

    private User newUser(String email, String firstName, String lastName) {
        User u = new User();
        u.id = nextId++;
        u.email = email.toLowerCase(Locale.ROOT);
        u.firstName = firstName;
        u.lastName = lastName;
        u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setPassword(User u, String password) {
        u.salt = randomHex(8);
        u.passwordHash = hash(u.salt, password);
    }

    private static boolean passwordMatches(User u, String password) {
        return u.passwordHash != null && password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The user a bearer token belongs to, or null. */
    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    static JsonObject userJson(User u) {
        return obj("id", u.id, "email", u.email, "firstName", u.firstName, "lastName", u.lastName,
                "campaignEmail", u.campaignEmail, "campaignSms", u.campaignSms, "createdAt", u.createdAt);
    }

    /** RegisterLoginResponse {token, user} for a new session. */
    private JsonObject session(User u) {
        String token = randomHex(20);
        tokens.put(token, u.id);
        return obj("token", token, "user", userJson(u));
    }

    private static void checkPassword(String password, String again) {
        if (password == null || password.length() < 6) {
            throw error(400, "Şifre en az 6 karakter olmalı");
        }
        if (again != null && !again.equals(password)) {
            throw error(400, "Parolalar uyuşmuyor");
        }
    }

    JsonObject register(JsonObject b) {
        String email = Js.text(b, "email");
        String firstName = Js.text(b, "firstName");
        String lastName = Js.text(b, "lastName");
        if (firstName.isEmpty() || lastName.isEmpty()) {
            throw error(400, "Ad ve soyad boş olamaz");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw error(400, "E-posta adresi geçersiz");
        }
        String reference = Js.text(b, "referenceEmail");
        if (!reference.isEmpty() && !EMAIL.matcher(reference).matches()) {
            throw error(400, "Referans e-posta adresi geçersiz");
        }
        checkPassword(Js.str(b, "password"), null);
        if (byEmail(email) != null) {
            throw error(400, "Bu e-posta adresiyle kayıtlı bir hesap var");
        }
        User u = newUser(email, firstName, lastName);
        setPassword(u, Js.str(b, "password"));
        u.campaignEmail = Js.bool(b, "campaignEmail");
        u.campaignSms = Js.bool(b, "campaignSms");
        return session(u);
    }

    JsonObject login(JsonObject b) {
        User u = byEmail(Js.text(b, "loginKey", "email"));
        if (u == null || !passwordMatches(u, Js.str(b, "password"))) {
            throw error(400, "E-posta adresi veya şifre hatalı");
        }
        return session(u);
    }

    /**
     * Google / Facebook sign-in. The stand-in SDKs hand over "google:&lt;email&gt;" or
     * "facebook:&lt;email&gt;" as their token; the account is found by that token, else by the
     * e-mail (and linked), else created.
     */
    JsonObject thirdPartyLogin(String provider, String token, String otherEmail) {
        String prefix = provider + ":";
        String email = token != null && token.startsWith(prefix) ? token.substring(prefix.length()).trim() : "";
        if (!EMAIL.matcher(email).matches() && otherEmail != null && EMAIL.matcher(otherEmail.trim()).matches()) {
            email = otherEmail.trim();
        }
        if (token == null || !token.startsWith(prefix) || !EMAIL.matcher(email).matches()) {
            throw error(401, "Oturum doğrulanamadı");
        }
        for (User u : users.values()) {
            if (u.externalKeys.contains(token)) {
                return session(u);
            }
        }
        User u = byEmail(email);
        if (u == null) {
            String[] names = email.substring(0, email.indexOf('@')).split("[._-]", 2);
            u = newUser(email, capital(names[0]), names.length > 1 ? capital(names[1]) : "");
        }
        u.externalKeys.add(token);
        return session(u);
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Catalog.TR) + s.substring(1);
    }

    void logout(String token) {
        tokens.remove(token);
    }

    void deleteAccount(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        resetCodes.values().removeIf(v -> (int) v[0] == u.id);
        for (Set<Integer> watchers : stockWatchers.values()) {
            watchers.remove(u.id);
        }
    }

    void changePassword(User u, JsonObject b) {
        if (!passwordMatches(u, Js.str(b, "currentPassword"))) {
            throw error(400, "Mevcut şifren hatalı");
        }
        String newPassword = Js.str(b, "newPassword");
        checkPassword(newPassword, Js.str(b, "newPasswordAgain"));
        if (passwordMatches(u, newPassword)) {
            throw error(400, "Yeni şifre eskisiyle aynı olamaz");
        }
        setPassword(u, newPassword);
    }

    /** Creates a 24-hour reset code and records the link the e-mail would carry. */
    String createResetCode(JsonObject b) {
        String email = Js.text(b, "email");
        if (!EMAIL.matcher(email).matches()) {
            throw error(400, "E-posta adresi geçersiz");
        }
        User u = byEmail(email);
        if (u == null) {
            throw error(404, "Bu e-posta adresiyle kayıtlı kullanıcı bulunamadı");
        }
        String code = randomHex(6);
        resetCodes.put(code, new Object[]{u.id, LocalDateTime.now().plusHours(24)});
        return "https://api.shop.example/app_redirects/reset_password_code/" + code;
    }

    void applyResetCode(JsonObject b) {
        String code = Js.text(b, "code");
        Object[] entry = resetCodes.get(code);
        if (entry == null || ((LocalDateTime) entry[1]).isBefore(LocalDateTime.now()) || !users.containsKey((int) entry[0])) {
            throw error(400, "Şifre sıfırlama kodu geçersiz veya süresi dolmuş");
        }
        String password = Js.str(b, "newPassword");
        checkPassword(password, Js.str(b, "newPasswordAgain"));
        User u = users.get((int) entry[0]);
        setPassword(u, password);
        resetCodes.remove(code);
        tokens.values().removeIf(id -> id == u.id);
    }

    // ---- favourites, last visited, stock alerts -----------------------------------------------

    private JsonArray products(Iterable<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            list.add(catalog.product(id));
        }
        return catalog.productList(list);
    }

    JsonArray favorites(User u) {
        List<Integer> ids = new ArrayList<>(u.favorites);
        java.util.Collections.reverse(ids);
        return products(ids);
    }

    JsonArray addFavorite(User u, int productId) {
        catalog.product(productId);
        u.favorites.add(productId);
        return favorites(u);
    }

    JsonArray deleteFavorite(User u, int productId) {
        catalog.product(productId);
        u.favorites.remove(productId);
        return favorites(u);
    }

    void visited(User u, int productId) {
        u.lastVisited.remove((Integer) productId);
        u.lastVisited.addFirst(productId);
        while (u.lastVisited.size() > 10) {
            u.lastVisited.removeLast();
        }
    }

    JsonArray lastVisited(User u) {
        return products(u.lastVisited);
    }

    JsonObject notifyStock(User u, int productId) {
        JsonObject p = catalog.product(productId);
        if (catalog.stockOf(productId) > 0) {
            throw error(400, "Ürün zaten stokta");
        }
        stockWatchers.computeIfAbsent(productId, k -> new LinkedHashSet<>()).add(u.id);
        return obj("productId", productId, "productName", p.get("name").getAsString(), "email", u.email);
    }

    /** Changes stock; when a sold-out product comes back, everyone waiting for it is notified. */
    void setStock(int productId, int amount) {
        JsonObject p = catalog.product(productId);
        int before = catalog.stockOf(productId);
        catalog.stock.put(productId, Math.max(0, amount));
        if (before == 0 && amount > 0) {
            Set<Integer> watchers = stockWatchers.remove(productId);
            if (watchers != null) {
                for (int id : watchers) {
                    User u = users.get(id);
                    if (u != null) {
                        notify(u, "Beklediğin ürün stokta", catalog.brandName(p) + " " + p.get("name").getAsString() + " yeniden stokta.", "product_page/" + productId);
                    }
                }
            }
        }
    }

    // ---- notifications ------------------------------------------------------------------------

    private void notify(User u, String title, String message, String action) {
        u.notifications.add(0, obj("id", nextId++, "title", title, "message", message, "isSeen", false, "action", action, "createdAt", now()));
    }

    JsonArray notifications(User u) {
        return Js.arr(u.notifications);
    }

    void setSeen(User u, List<Integer> ids) {
        for (JsonObject n : u.notifications) {
            if (ids.contains(n.get("id").getAsInt())) {
                n.addProperty("isSeen", true);
            }
        }
    }

    // ---- addresses ----------------------------------------------------------------------------

    JsonObject address(User u, int id, String what) {
        for (JsonObject a : u.addresses) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw error(404, what + " bulunamadı");
    }

    JsonArray addresses(User u) {
        return Js.arr(u.addresses);
    }

    /** Adds (id == null) or updates an address after checking it as the form does. */
    JsonObject saveAddress(User u, JsonObject b, Integer id) {
        JsonObject a = id == null ? obj("id", nextId, "createdAt", now()) : address(u, id, "Adres");
        String firstName = Js.text(b, "firstName");
        String lastName = Js.text(b, "lastName");
        String phone = Js.text(b, "phoneNumber").replaceAll("[\\s()-]", "");
        String line = Js.text(b, "neighborhood");
        if (firstName.isEmpty() || lastName.isEmpty() || line.isEmpty()) {
            throw error(400, "Ad, soyad ve adres boş olamaz");
        }
        if (!phone.matches("\\+?\\d{10,13}")) {
            throw error(400, "Telefon numarası geçersiz");
        }
        String city = catalog.cityName(Js.text(b, "state"));
        if (city == null) {
            throw error(400, "Şehir seçiniz");
        }
        String district = catalog.districtName(city, Js.text(b, "city"));
        if (district == null) {
            throw error(400, "İlçe seçiniz");
        }
        String invoice = Js.text(b, "invoiceType");
        boolean corporate = invoice.equals("1") || invoice.equalsIgnoreCase("Corporate");
        if (!invoice.isEmpty() && !corporate && !invoice.equals("0") && !invoice.equalsIgnoreCase("Individual")) {
            throw error(400, "Fatura tipi geçersiz");
        }
        String idNumber = Js.text(b, "idNumber");
        if (corporate && !idNumber.matches("\\d{10}")) {
            throw error(400, "Vergi numarası 10 haneli olmalı");
        }
        if (!corporate && !idNumber.isEmpty() && !idNumber.matches("\\d{11}")) {
            throw error(400, "T.C. kimlik numarası 11 haneli olmalı");
        }
        a.addProperty("name", Js.text(b, "name"));
        a.addProperty("invoiceType", corporate ? "Corporate" : "Individual");
        a.addProperty("addressType", Js.integer(b, 0, "addressType"));
        a.addProperty("firstName", firstName);
        a.addProperty("lastName", lastName);
        a.addProperty("phoneNumber", phone);
        a.addProperty("state", city);
        a.addProperty("city", district);
        a.addProperty("district", Js.text(b, "district"));
        a.addProperty("neighborhood", line);
        a.addProperty("idNumber", idNumber);
        a.addProperty("isEInvoiceUser", Js.bool(b, "isEInvoiceUser", "eInvoiceUser"));
        a.addProperty("taxOffice", Js.text(b, "taxOffice"));
        if (id == null) {
            nextId++;
            u.addresses.add(a);
        }
        return a;
    }

    void deleteAddress(User u, int id) {
        u.addresses.remove(address(u, id, "Adres"));
    }

    // ---- garage -------------------------------------------------------------------------------

    private JsonObject garageJson(JsonObject entry) {
        JsonObject o = catalog.carJson(entry.get("vehicleId").getAsInt());
        o.addProperty("id", entry.get("id").getAsInt());
        // a car added by model has no chassis number: the app's CarModel.chassisNo stays null
        if (!entry.get("chassisNo").getAsString().isEmpty()) {
            o.addProperty("chassisNo", entry.get("chassisNo").getAsString());
        }
        o.addProperty("createdAt", entry.get("createdAt").getAsString());
        return o;
    }

    JsonArray garage(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject e : u.garage) {
            a.add(garageJson(e));
        }
        return a;
    }

    JsonObject addVehicle(User u, JsonObject b) {
        Integer vehicleId = Js.integer(b, "VehicleId", "vehicleId");
        if (vehicleId == null || !catalog.variations.containsKey(vehicleId)) {
            throw error(404, "Araç bulunamadı");
        }
        String chassis = Js.text(b, "ChassisNo", "chassisNo").replace(" ", "").toUpperCase(Locale.ROOT);
        if (!chassis.isEmpty()) {
            if (!VIN.matcher(chassis).matches()) {
                throw error(400, "Şasi numarası geçersiz");
            }
            if (!catalog.vin(chassis).contains(vehicleId)) {
                throw error(400, "Şasi numarası bu araçla eşleşmiyor");
            }
        }
        for (JsonObject e : u.garage) {
            if (e.get("vehicleId").getAsInt() == vehicleId && e.get("chassisNo").getAsString().equals(chassis)) {
                throw error(400, "Bu araç garajında zaten kayıtlı");
            }
        }
        JsonObject entry = obj("id", nextId++, "vehicleId", vehicleId, "chassisNo", chassis, "createdAt", now());
        u.garage.add(entry);
        return garageJson(entry);
    }

    void deleteVehicle(User u, int id) {
        if (!u.garage.removeIf(e -> e.get("id").getAsInt() == id)) {
            throw error(404, "Araç bulunamadı");
        }
    }

    /** CarModel rows for a VIN: every variation registered for it, carrying the VIN. */
    JsonArray vehiclesByVin(String vin) {
        JsonArray a = new JsonArray();
        for (int id : catalog.vin(vin)) {
            JsonObject o = catalog.carJson(id);
            o.addProperty("chassisNo", vin.replace(" ", "").toUpperCase(Locale.ROOT));
            a.add(o);
        }
        return a;
    }

    // ---- saved cards --------------------------------------------------------------------------

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Checks a typed card; returns the problem or null. */
    private static String cardProblem(String number, String month, String year, String cvv, String owner, boolean needCvv) {
        if (owner == null || owner.trim().isEmpty()) {
            return "Kart sahibinin adı boş olamaz";
        }
        String n = number == null ? "" : number.replace(" ", "");
        if (!n.matches("\\d{15,16}") || !luhn(n)) {
            return "Kart numarası geçersiz";
        }
        int m;
        int y;
        try {
            m = Integer.parseInt(month.trim());
            y = Integer.parseInt(year.trim());
        } catch (RuntimeException e) {
            return "Son kullanma tarihi geçersiz";
        }
        if (y < 100) {
            y += 2000;
        }
        if (m < 1 || m > 12) {
            return "Son kullanma tarihi geçersiz";
        }
        if (LocalDate.of(y, m, 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1))) {
            return "Kartın son kullanma tarihi geçmiş";
        }
        if (needCvv && (cvv == null || !cvv.matches("\\d{3,4}"))) {
            return "CVV geçersiz";
        }
        return null;
    }

    private JsonObject cardJson(JsonObject c) {
        JsonObject bin = catalog.binInfo(c.get("bin").getAsString());
        return obj("cardId", c.get("cardId").getAsString(), "alias", c.get("alias").getAsString(),
                "maskNumber", c.get("bin").getAsString() + "******" + c.get("last4").getAsString(),
                "bankId", bin == null ? "" : bin.get("bankId").getAsString(), "bankName", bin == null ? "Diğer" : bin.get("bankName").getAsString(),
                "cardFamilyName", bin == null ? "" : bin.get("family").getAsString(), "type", "CREDIT_CARD",
                "supportsInstallment", String.valueOf(bin != null), "supportedInstallments", bin == null ? new JsonArray() : Js.arr(bin.getAsJsonObject("rates").keySet()),
                "threeDSecureMandatory", "true", "cvcMandatory", "true", "serviceProvider", "stub");
    }

    /** As the card service answers: problems come back in errorMessage with a 200 status. */
    JsonObject createCard(User u, JsonObject b) {
        String number = Js.text(b, "cardNumber").replace(" ", "");
        String problem = Js.text(b, "cardAlias").isEmpty() ? "Kart adı boş olamaz"
                : cardProblem(number, Js.text(b, "cardExpireMonth"), Js.text(b, "cardExpireYear"), null, Js.text(b, "ownerName"), false);
        if (problem == null) {
            for (JsonObject c : u.cards) {
                if (number.startsWith(c.get("bin").getAsString()) && number.endsWith(c.get("last4").getAsString())) {
                    problem = "Bu kart zaten kayıtlı";
                }
            }
        }
        if (problem != null) {
            return obj("result", "failure", "errorMessage", problem);
        }
        JsonObject c = obj("cardId", randomHex(8), "bin", number.substring(0, 6), "last4", number.substring(number.length() - 4),
                "alias", Js.text(b, "cardAlias"), "ownerName", Js.text(b, "ownerName"));
        u.cards.add(c);
        JsonObject o = cardJson(c);
        o.addProperty("result", "success");
        o.addProperty("responseMessage", "Kartın kaydedildi");
        return o;
    }

    private JsonObject card(User u, String cardId) {
        for (JsonObject c : u.cards) {
            if (c.get("cardId").getAsString().equals(cardId)) {
                return c;
            }
        }
        throw error(404, "Kart bulunamadı");
    }

    JsonObject cardList(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : u.cards) {
            a.add(cardJson(c));
        }
        return obj("cards", a);
    }

    /** The saved card as a payment option row (the route's declared type). */
    JsonArray cardAsOption(User u, String cardId) {
        JsonObject c = cardJson(card(u, cardId));
        JsonArray a = new JsonArray();
        a.add(obj("id", 1, "name", c.get("alias").getAsString(), "paymentType", "CreditCard", "detail", c.get("maskNumber").getAsString(),
                "subDetail", c.get("bankName").getAsString(), "code", cardId, "providesInstallments", Boolean.parseBoolean(c.get("supportsInstallment").getAsString())));
        return a;
    }

    void deleteCard(User u, String cardId) {
        u.cards.remove(card(u, cardId));
    }

    // ---- coupons and cart ---------------------------------------------------------------------

    private JsonObject coupon(String code) {
        for (JsonElement e : catalog.seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean expired(JsonObject c) {
        return LocalDateTime.parse(c.get("validUntil").getAsString(), STAMP).isBefore(LocalDateTime.now());
    }

    JsonArray coupons(User u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalog.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!expired(c) && !u.usedCoupons.contains(c.get("code").getAsString())) {
                a.add(c.deepCopy());
            }
        }
        return a;
    }

    /** Why a coupon does not apply to a subtotal, or null when it does. */
    private String couponProblem(User u, JsonObject c, double subtotal) {
        if (c == null) {
            return "Kupon bulunamadı";
        }
        if (expired(c)) {
            return "Kuponun süresi dolmuş";
        }
        if (u.usedCoupons.contains(c.get("code").getAsString())) {
            return "Bu kupon daha önce kullanılmış";
        }
        double minimum = c.get("minimumCartPrice").getAsDouble();
        if (subtotal < minimum) {
            return String.format(Catalog.TR, "Bu kupon en az %.2f TL tutarındaki sepetlerde geçerli", minimum);
        }
        return null;
    }

    /** Prices the lines: [list total, discounted subtotal, coupon discount, total]. */
    private double[] totals(User u, List<Line> lines, String couponCode) {
        double list = 0;
        double subtotal = 0;
        for (Line l : lines) {
            JsonObject p = catalog.product(l.productId);
            l.unitPrice = Catalog.price(p);
            l.unitDiscounted = Catalog.discountedPrice(p);
            list += l.unitPrice * l.quantity;
            subtotal += l.unitDiscounted * l.quantity;
        }
        double discount = 0;
        JsonObject c = coupon(couponCode);
        if (couponCode != null && couponProblem(u, c, subtotal) == null) {
            double amount = c.get("discountAmount").getAsDouble();
            discount = "Percentage".equals(c.get("discountType").getAsString()) ? subtotal * amount / 100.0 : Math.min(amount, subtotal);
        }
        return new double[]{Js.money(list), Js.money(subtotal), Js.money(discount), Js.money(subtotal - discount)};
    }

    private double wirePercent() {
        return catalog.setting("bankTransferDiscountPercentage");
    }

    JsonObject cartJson(User u) {
        double[] t = totals(u, u.cart, u.coupon);
        JsonArray items = new JsonArray();
        int count = 0;
        for (Line l : u.cart) {
            items.add(obj("id", l.id, "quantity", l.quantity, "product", catalog.productJson(catalog.product(l.productId), false)));
            count += l.quantity;
        }
        return obj("id", u.id, "items", items, "itemCount", count, "totalPrice", t[0], "totalDiscountedPrice", t[3], "couponDiscount", t[2],
                "couponCode", t[2] > 0 ? u.coupon : null, "bankTransferDiscountPercentage", wirePercent(),
                "bankTransferDiscountedPrice", Js.money(t[3] * (1 - wirePercent() / 100.0)));
    }

    private Line cartLine(User u, int cartItemId) {
        for (Line l : u.cart) {
            if (l.id == cartItemId) {
                return l;
            }
        }
        throw error(404, "Sepet ürünü bulunamadı");
    }

    private void checkStock(int productId, int quantity) {
        JsonObject p = catalog.product(productId);
        int stock = catalog.stockOf(productId);
        if (stock == 0) {
            throw error(400, p.get("name").getAsString() + " stokta yok");
        }
        if (quantity > stock) {
            throw error(400, p.get("name").getAsString() + " için stokta yalnızca " + stock + " adet var");
        }
    }

    JsonObject addToCart(User u, JsonObject b) {
        int productId = Js.integer(b, 0, "productId", "ProductId");
        int quantity = Js.integer(b, 1, "quantity", "Quantity");
        if (quantity < 1) {
            throw error(400, "Adet en az 1 olmalı");
        }
        Line line = null;
        for (Line l : u.cart) {
            if (l.productId == productId) {
                line = l;
            }
        }
        checkStock(productId, quantity + (line == null ? 0 : line.quantity));
        if (line == null) {
            u.cart.add(new Line(nextId++, productId, quantity));
        } else {
            line.quantity += quantity;
        }
        return cartJson(u);
    }

    JsonObject updateCartItem(User u, int cartItemId, int quantity) {
        Line line = cartLine(u, cartItemId);
        if (quantity < 0) {
            throw error(400, "Adet geçersiz");
        }
        if (quantity == 0) {
            u.cart.remove(line);
        } else {
            checkStock(line.productId, quantity);
            line.quantity = quantity;
        }
        return cartJson(u);
    }

    JsonObject removeCartItem(User u, int cartItemId) {
        u.cart.remove(cartLine(u, cartItemId));
        return cartJson(u);
    }

    JsonObject applyCoupon(User u, String code) {
        if (code == null || code.trim().isEmpty()) {
            throw error(400, "Kupon kodu boş olamaz");
        }
        if (u.cart.isEmpty()) {
            throw error(400, "Sepetin boş");
        }
        JsonObject c = coupon(code);
        String problem = couponProblem(u, c, totals(u, u.cart, null)[1]);
        if (problem != null) {
            throw error(c == null ? 404 : 400, problem);
        }
        u.coupon = c.get("code").getAsString();
        return cartJson(u);
    }

    // ---- orders -------------------------------------------------------------------------------

    private static boolean cancellable(Order o) {
        return CANCEL_NOW.contains(o.status) || "PaymentConfirmed".equals(o.status);
    }

    private static boolean refundable(Order o) {
        return "PaymentConfirmed".equals(o.status) && !o.refundRequested;
    }

    JsonObject orderJson(Order o) {
        JsonArray items = new JsonArray();
        for (Line l : o.items) {
            items.add(obj("id", l.id, "quantity", l.quantity, "price", l.unitDiscounted, "totalPrice", Js.money(l.unitDiscounted * l.quantity),
                    "product", catalog.productJson(catalog.product(l.productId), false)));
        }
        return obj("id", o.id, "createdAt", o.createdAt, "code", o.code, "orderItems", items,
                "shipmentAddress", o.shipmentAddress, "billingAddress", o.billingAddress,
                "totalPrice", o.totalPrice, "totalBeforeDiscountedPrice", o.totalPrice, "totalDiscountedPrice", o.total,
                "couponDiscount", o.couponDiscount, "shipmentCost", o.shipmentCost,
                "finalPrice", o.finalPrice != null ? o.finalPrice : Js.money(o.total + o.shipmentCost),
                "status", o.status, "updates", Js.arr(o.updates), "payment", o.payment,
                "refundable", refundable(o), "cancellable", cancellable(o),
                "bankTransferDiscountPercentage", wirePercent(), "bankTransferDiscountedPrice", Js.money(o.total * (1 - wirePercent() / 100.0)),
                "shipmentName", o.shipmentName, "fastShipmentWindow", o.fastShipmentWindow, "userNote", o.userNote);
    }

    Order order(User u, int id) {
        for (Order o : orders) {
            if (o.id == id && o.userId == u.id) {
                return o;
            }
        }
        throw error(404, "Sipariş bulunamadı");
    }

    /** Placed orders, newest first (drafts are checkouts that were never paid). */
    JsonArray myOrders(User u) {
        JsonArray a = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId == u.id && !"Draft".equals(o.status)) {
                a.add(orderJson(o));
            }
        }
        return a;
    }

    JsonObject createOrder(User u, JsonObject b) {
        if (u.cart.isEmpty()) {
            throw error(400, "Sepetin boş");
        }
        JsonObject ship = address(u, Js.integer(b, 0, "ShipmentAddressId", "shipmentAddressId"), "Teslimat adresi");
        boolean same = Js.bool(b, "ShipmentAddressAndBillingAddressSame", "shipmentAddressAndBillingAddressSame");
        JsonObject bill = same ? ship : address(u, Js.integer(b, 0, "BillingAddressId", "billingAddressId"), "Fatura adresi");
        Order o = new Order();
        for (Line l : u.cart) {
            checkStock(l.productId, l.quantity);
            o.items.add(new Line(nextId++, l.productId, l.quantity));
        }
        double[] t = totals(u, o.items, u.coupon);
        o.id = nextId++;
        o.userId = u.id;
        o.code = String.format("CP%06d", o.id);
        o.createdAt = now();
        o.shipmentAddress = ship.deepCopy();
        o.billingAddress = bill.deepCopy();
        o.coupon = t[2] > 0 ? u.coupon : null;
        o.totalPrice = t[0];
        o.couponDiscount = t[2];
        o.total = t[3];
        orders.add(o);
        return orderJson(o);
    }

    private Order payableOrder(User u, int id) {
        Order o = order(u, id);
        if (!"Draft".equals(o.status) && !"AwaitingPayment".equals(o.status)) {
            throw error(400, "Bu sipariş için ödeme yapılamaz");
        }
        return o;
    }

    private JsonObject shipmentMethod(int id) {
        for (JsonElement e : catalog.seed.getAsJsonArray("shipmentMethods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw error(404, "Kargo seçeneği bulunamadı");
    }

    /** Delivery windows for the next two working days (no Sunday delivery). */
    private static List<String> expressWindows() {
        List<String> windows = new ArrayList<>();
        LocalDate day = LocalDate.now();
        while (windows.size() < 4) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                String d = day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
                windows.add(d + " 09:00-13:00");
                windows.add(d + " 13:00-18:00");
            }
        }
        return windows;
    }

    /** ShipmentOption for an order: cost and eligibility follow the order's items and total. */
    private JsonObject shipmentOption(Order o, JsonObject m) {
        boolean allFree = true;
        boolean allFast = true;
        for (Line l : o.items) {
            JsonObject p = catalog.product(l.productId);
            allFree &= Catalog.flag(p, "freeShipping");
            allFast &= Catalog.flag(p, "fastShipment");
        }
        double cost = m.get("cost").getAsDouble();
        if (Catalog.flag(m, "freeOverThreshold") && (allFree || o.total >= catalog.setting("freeShippingThreshold"))) {
            cost = 0;
        }
        boolean express = Catalog.flag(m, "express");
        boolean door = Catalog.flag(m, "payAtDoor");
        String notEligible = null;
        if (express && !allFast) {
            notEligible = "Sepetindeki bazı ürünler hızlı teslimata uygun değil";
        } else if (door && o.total > catalog.setting("payAtDoorLimit")) {
            notEligible = String.format(Catalog.TR, "Kapıda ödeme %.0f TL üzerindeki siparişlerde kullanılamaz", catalog.setting("payAtDoorLimit"));
        }
        String name = m.get("name").getAsString();
        return obj("shipmentMethodId", m.get("id").getAsInt(), "name", name, "description", m.get("description").getAsString(),
                "shipmentCost", cost, "isFastShipmentMethod", express, "isPayAtDoorOption", door,
                "eligibleForShipment", notEligible == null, "notEligibleForShipmentDescription", notEligible,
                "fastShipmentWindows", express && notEligible == null ? Js.arr(expressWindows()) : new JsonArray(),
                "image", catalog.image("shipment-" + Catalog.slug(name)));
    }

    JsonArray shipmentOptions(User u, int orderId) {
        Order o = payableOrder(u, orderId);
        JsonArray a = new JsonArray();
        for (JsonElement e : catalog.seed.getAsJsonArray("shipmentMethods")) {
            a.add(shipmentOption(o, e.getAsJsonObject()));
        }
        return a;
    }

    /** The chosen shipment option; it must be eligible for the order. */
    private JsonObject eligibleShipment(Order o, Integer shipmentId) {
        if (shipmentId == null) {
            throw error(400, "Kargo seçiniz");
        }
        JsonObject s = shipmentOption(o, shipmentMethod(shipmentId));
        if (!s.get("eligibleForShipment").getAsBoolean()) {
            throw error(400, s.get("notEligibleForShipmentDescription").getAsString());
        }
        return s;
    }

    private JsonObject paymentOptionJson(JsonObject p, int order) {
        JsonObject o = p.deepCopy();
        o.addProperty("order", order);
        o.addProperty("isDefault", order == 0);
        o.addProperty("providesInstallments", Catalog.flag(p, "providesInstallments"));
        o.add("image", catalog.image("payment-" + Catalog.slug(p.get("name").getAsString())));
        return o;
    }

    /** Pay-at-the-door shipments are paid at the door only; the others by card or wire. */
    private List<JsonObject> paymentOptions(JsonObject shipment) {
        boolean door = shipment.get("isPayAtDoorOption").getAsBoolean();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.seed.getAsJsonArray("paymentOptions")) {
            JsonObject p = e.getAsJsonObject();
            if (door == "PayAtTheDoor".equals(p.get("paymentType").getAsString())) {
                list.add(paymentOptionJson(p, list.size()));
            }
        }
        return list;
    }

    JsonArray paymentOptions(User u, int orderId, int shipmentId) {
        return Js.arr(paymentOptions(eligibleShipment(payableOrder(u, orderId), shipmentId)));
    }

    private JsonObject paymentOption(JsonObject shipment, Integer paymentMethodId) {
        for (JsonObject p : paymentOptions(shipment)) {
            if (paymentMethodId != null && p.get("id").getAsInt() == paymentMethodId) {
                return p;
            }
        }
        throw error(400, "Bu ödeme yöntemi seçilen kargo ile kullanılamaz");
    }

    private static String digits(String s, int max) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > max ? d.substring(0, max) : d;
    }

    /** InstallmentOptionsResponse for a BIN and an order with the chosen shipment. */
    JsonObject installments(User u, String orderId, String binNumber, String shipmentId) {
        Order o = payableOrder(u, parseId(orderId));
        JsonObject s = eligibleShipment(o, parseId(shipmentId));
        String bin = digits(binNumber, 6);
        if (bin.length() < 6) {
            throw error(400, "Kart numarası geçersiz");
        }
        return installmentsFor(bin, o.total + s.get("shipmentCost").getAsDouble());
    }

    JsonObject installmentsForCard(User u, String orderId, String cardId, String shipmentId) {
        Order o = payableOrder(u, parseId(orderId));
        JsonObject s = eligibleShipment(o, parseId(shipmentId));
        return installmentsFor(card(u, cardId).get("bin").getAsString(), o.total + s.get("shipmentCost").getAsDouble());
    }

    private JsonObject installmentsFor(String bin, double amount) {
        JsonObject info = catalog.binInfo(bin);
        List<JsonObject> options = catalog.installmentOptions(info, amount);
        return obj("binNumber", bin, "cardType", info == null ? "Kredi Kartı" : info.get("bankName").getAsString() + " " + info.get("family").getAsString(),
                "bankName", info == null ? null : info.get("bankName").getAsString(),
                "supportsInstallment", options.size() > 1, "is3DSecureMandatory", true, "installmentOptions", Js.arr(options));
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw error(400, "Geçersiz numara: " + s);
        }
    }

    /** What a payment request pays: the checked card, plan and amounts. */
    private final class Quote {
        Order order;
        JsonObject shipment;
        JsonObject option;
        String type;
        String bin;
        String last4;
        int installment = 1;
        double amount;
        double total;
    }

    private Quote quote(User u, JsonObject b) {
        Quote q = new Quote();
        q.order = payableOrder(u, Js.integer(b, 0, "orderId", "OrderId"));
        q.shipment = eligibleShipment(q.order, Js.integer(b, "shipmentProviderId", "ShipmentProviderId"));
        q.option = paymentOption(q.shipment, Js.integer(b, "paymentMethodId", "PaymentMethodId"));
        q.type = q.option.get("paymentType").getAsString();
        double shipping = q.shipment.get("shipmentCost").getAsDouble();
        q.amount = Js.money(q.order.total + shipping);
        q.total = "WireTransfer".equals(q.type) ? Js.money(q.order.total * (1 - wirePercent() / 100.0) + shipping) : q.amount;
        if ("CreditCard".equals(q.type)) {
            String cardId = Js.text(b, "cardId");
            JsonObject cc = Js.object(b, "creditCard");
            if (!cardId.isEmpty()) {
                JsonObject saved = card(u, cardId);
                q.bin = saved.get("bin").getAsString();
                q.last4 = saved.get("last4").getAsString();
            } else if (cc != null && !Js.text(cc, "cardNumber").isEmpty()) {
                q.bin = digits(Js.text(cc, "cardNumber"), 6);
                String n = Js.text(cc, "cardNumber").replace(" ", "");
                q.last4 = n.length() >= 4 ? n.substring(n.length() - 4) : n;
            }
            q.installment = Js.integer(b, 1, "installment");
            if (q.bin != null) {
                boolean offered = false;
                for (JsonObject opt : catalog.installmentOptions(catalog.binInfo(q.bin), q.amount)) {
                    if (opt.get("installmentCount").getAsInt() == q.installment) {
                        offered = true;
                        q.total = opt.get("totalCost").getAsDouble();
                    }
                }
                if (!offered) {
                    throw error(400, "Bu kart ile " + q.installment + " taksit yapılamaz");
                }
            }
        }
        return q;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String tl(double v) {
        return String.format(Catalog.TR, "%,.2f TL", v);
    }

    /** The pre-information form (TOSResponse) for the order as it would be paid. */
    JsonObject preInformation(User u, JsonObject b) {
        Quote q = quote(u, b);
        Order o = q.order;
        JsonObject a = o.shipmentAddress;
        StringBuilder html = new StringBuilder();
        html.append("<p><b>Satıcı:</b> ").append(esc(catalog.settings.get("seller").getAsString())).append("</p>");
        html.append("<p><b>Alıcı:</b> ").append(esc(a.get("firstName").getAsString() + " " + a.get("lastName").getAsString())).append(", ")
                .append(esc(a.get("neighborhood").getAsString() + " " + a.get("city").getAsString() + " / " + a.get("state").getAsString()))
                .append(", ").append(esc(u.email)).append("</p><p><b>Ürünler:</b><br>");
        for (Line l : o.items) {
            JsonObject p = catalog.product(l.productId);
            html.append(esc(catalog.brandName(p) + " " + p.get("name").getAsString())).append(" x ").append(l.quantity)
                    .append(": ").append(tl(l.unitDiscounted * l.quantity)).append("<br>");
        }
        html.append("</p><p>Ara toplam: ").append(tl(o.totalPrice));
        if (o.couponDiscount > 0) {
            html.append("<br>Kupon indirimi: -").append(tl(o.couponDiscount));
        }
        html.append("<br>Kargo (").append(esc(q.shipment.get("name").getAsString())).append("): ").append(tl(q.shipment.get("shipmentCost").getAsDouble()));
        html.append("<br>Ödeme: ").append(esc(q.option.get("name").getAsString()));
        if (q.installment > 1) {
            html.append(", ").append(q.installment).append(" taksit");
        }
        html.append("<br><b>Toplam: ").append(tl(q.total)).append("</b></p>");
        html.append("<p>Cayma hakkı: Ürünleri teslim aldığın günden itibaren 14 gün içinde iade edebilirsin.</p>");
        return obj("title", "Ön Bilgilendirme Formu", "content", html.toString());
    }

    /**
     * Takes a payment. Wire and pay-at-the-door orders are placed at once; a card payment returns
     * the 3-D Secure form whose result page places the order.
     */
    JsonObject makePayment(User u, JsonObject b) {
        Quote q = quote(u, b);
        Order o = q.order;
        String window = Js.text(b, "fastShipmentWindow");
        boolean express = q.shipment.get("isFastShipmentMethod").getAsBoolean();
        if (express && !expressWindows().contains(window)) {
            throw error(400, window.isEmpty() ? "Teslimat tarihi seçiniz" : "Teslimat aralığı geçersiz");
        }
        for (Line l : o.items) {
            checkStock(l.productId, l.quantity);
        }
        JsonObject method = obj("id", q.option.get("id").getAsInt(), "name", q.option.get("name").getAsString(), "paymentType", q.type);
        JsonObject payment = obj("id", nextId++, "paymentMethod", method, "installmentApplied", q.installment > 1, "installmentCount", q.installment,
                "installmentCost", Js.money(q.total - q.amount), "installmentRate", q.amount == 0 ? 0 : Js.money((q.total / q.amount - 1) * 100));
        if ("CreditCard".equals(q.type)) {
            JsonObject cc = Js.object(b, "creditCard");
            String problem;
            if (!Js.text(b, "cardId").isEmpty()) {
                problem = Js.text(b, "savedCardCvv").matches("\\d{3,4}") ? null : "CVV geçersiz";
            } else if (cc == null) {
                problem = "Kart bilgileri eksik";
            } else {
                problem = cardProblem(Js.text(cc, "cardNumber"), Js.text(cc, "cardExpireMonth"), Js.text(cc, "cardExpireYear"),
                        Js.text(cc, "cardCvv"), Js.text(cc, "ownerName"), true);
            }
            if (problem != null) {
                throw error(400, problem);
            }
            JsonObject info = catalog.binInfo(q.bin);
            payment.addProperty("maskedNumber", q.bin + "******" + q.last4);
            payment.addProperty("bankName", info == null ? "Diğer" : info.get("bankName").getAsString());
            payment.addProperty("bankId", info == null ? "" : info.get("bankId").getAsString());
            payment.addProperty("cardFamilyName", info == null ? "" : info.get("family").getAsString());
        } else {
            payment.addProperty("bankName", "WireTransfer".equals(q.type) ? q.option.get("name").getAsString() : "Kargo");
        }
        o.payment = payment;
        o.shipmentCost = q.shipment.get("shipmentCost").getAsDouble();
        o.shipmentName = q.shipment.get("name").getAsString();
        o.fastShipmentWindow = express ? window : null;
        o.userNote = Js.str(b, "userNote");
        o.finalPrice = q.total;
        if ("CreditCard".equals(q.type)) {
            o.status = "AwaitingPayment";
            threeD.values().removeIf(t -> t.orderId == o.id);
            ThreeD t = new ThreeD();
            t.orderId = o.id;
            t.code = String.format("%06d", RANDOM.nextInt(1000000));
            String session = randomHex(12);
            threeD.put(session, t);
            String form = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body onload=\"document.forms[0].submit()\">"
                    + "<form method=\"post\" action=\"" + base + "payment/3d_secure/" + session + "\"><input type=\"hidden\" name=\"amount\" value=\"" + q.total + "\">"
                    + "<noscript><button type=\"submit\">Devam</button></noscript></form></body></html>";
            return obj("order", orderJson(o), "isThreeDPayment", true, "threeDPaymentFormHtml", form, "isFinished", false);
        }
        if ("WireTransfer".equals(q.type)) {
            place(u, o, "AwaitingWireTransfer", "Siparişin alındı",
                    o.code + " numaralı siparişin için " + tl(q.total) + " tutarındaki havale/EFT bekleniyor.");
        } else {
            place(u, o, "AwaitingPayAtTheDoorConfirmation", "Siparişin alındı",
                    o.code + " numaralı siparişin kapıda ödemeli olarak hazırlanıyor.");
        }
        return obj("order", orderJson(o), "isThreeDPayment", false, "threeDPaymentFormHtml", "", "isFinished", true);
    }

    /** Places an order: takes the stock, empties those rows from the cart, uses up the coupon. */
    private void place(User u, Order o, String status, String title, String message) {
        for (Line l : o.items) {
            checkStock(l.productId, l.quantity);
        }
        for (Line l : o.items) {
            catalog.stock.put(l.productId, catalog.stockOf(l.productId) - l.quantity);
            for (Iterator<Line> it = u.cart.iterator(); it.hasNext(); ) {
                Line c = it.next();
                if (c.productId == l.productId) {
                    c.quantity -= l.quantity;
                    if (c.quantity <= 0) {
                        it.remove();
                    }
                }
            }
        }
        if (o.coupon != null) {
            u.usedCoupons.add(o.coupon);
            if (o.coupon.equals(u.coupon)) {
                u.coupon = null;
            }
        }
        o.placed = true;
        setStatus(u, o, status, title, message);
    }

    private void setStatus(User u, Order o, String status, String title, String message) {
        o.status = status;
        o.updates.add(obj("id", nextId++, "createdAt", now(), "status", status, "note", title));
        notify(u, title, message, "order_detail/" + o.id);
    }

    /** Amount, card and bank of a pending 3-D session, for the bank page; null when unknown. */
    String[] threeDInfo(String session) {
        ThreeD t = threeD.get(session);
        if (t == null) {
            return null;
        }
        for (Order o : orders) {
            if (o.id == t.orderId) {
                return new String[]{tl(o.finalPrice), o.payment.get("maskedNumber").getAsString(), o.payment.get("bankName").getAsString(), t.code};
            }
        }
        return null;
    }

    /**
     * Ends a 3-D session. Returns the BaseResponse&lt;PaymentResponse&gt; envelope that the result
     * page shows: statusCode 200 with the order, or 500 with an error message.
     */
    JsonObject threeDResult(String session, String code, boolean cancelled) {
        ThreeD t = threeD.remove(session);
        Order o = null;
        for (Order x : orders) {
            if (t != null && x.id == t.orderId) {
                o = x;
            }
        }
        String problem = null;
        if (o == null || !"AwaitingPayment".equals(o.status)) {
            problem = "Ödeme oturumu bulunamadı";
        } else if (cancelled) {
            problem = "3D doğrulama iptal edildi";
        } else if (!t.code.equals(code == null ? "" : code.trim())) {
            problem = "3D doğrulama kodu hatalı";
        } else {
            User u = users.get(o.userId);
            try {
                place(u, o, "PaymentConfirmed", "Ödemen alındı", o.code + " numaralı siparişinin ödemesi onaylandı.");
            } catch (ShopBackend.ApiError e) {
                problem = e.getMessage();
            }
        }
        if (problem != null) {
            if (o != null && "AwaitingPayment".equals(o.status)) {
                o.status = "Draft";
            }
            return ShopBackend.envelope(500, null, problem);
        }
        return ShopBackend.envelope(200, obj("order", orderJson(o), "isThreeDPayment", true, "threeDPaymentFormHtml", "", "isFinished", true), null);
    }

    private void restock(Order o) {
        if (o.placed) {
            for (Line l : o.items) {
                setStock(l.productId, catalog.stockOf(l.productId) + l.quantity);
            }
        }
    }

    JsonObject cancel(User u, int orderId) {
        Order o = order(u, orderId);
        String explanation;
        if (CANCEL_NOW.contains(o.status)) {
            threeD.values().removeIf(t -> t.orderId == o.id);
            restock(o);
            explanation = "Siparişin iptal edildi.";
            setStatus(u, o, "Cancelled", "Siparişin iptal edildi", o.code + " numaralı siparişin iptal edildi.");
        } else if ("PaymentConfirmed".equals(o.status)) {
            explanation = "İptal talebin alındı. Onaylandığında ödemen kartına iade edilecek.";
            setStatus(u, o, "CancelRequested", "İptal talebin alındı", o.code + " numaralı siparişin için iptal talebin alındı.");
        } else {
            throw error(400, "Bu sipariş iptal edilemez");
        }
        return obj("explanation", explanation, "order", orderJson(o));
    }

    void refund(User u, JsonObject b) {
        Order o = order(u, Js.integer(b, 0, "OrderId", "orderId"));
        if (!refundable(o)) {
            throw error(400, "Bu sipariş için iade talebi oluşturulamaz");
        }
        JsonArray items = Js.array(b, "Items", "items");
        if (items.size() == 0) {
            throw error(400, "Ürün seçiniz.");
        }
        for (JsonElement e : items) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            int id = Js.integer(item, 0, "Id", "id");
            int quantity = Js.integer(item, 0, "Quantity", "quantity");
            Line line = null;
            for (Line l : o.items) {
                if (l.id == id) {
                    line = l;
                }
            }
            if (line == null) {
                throw error(404, "Sipariş ürünü bulunamadı");
            }
            if (quantity < 1 || quantity > line.quantity) {
                throw error(400, "İade adedi geçersiz");
            }
        }
        o.refundRequested = true;
        o.updates.add(obj("id", nextId++, "createdAt", now(), "status", o.status, "note", "İade talebi alındı"));
        notify(u, "İade talebin alındı", o.code + " numaralı siparişin için iade talebin alındı.", "order_detail/" + o.id);
    }

    void reportWire(User u, JsonObject b) {
        Order o = order(u, Js.integer(b, 0, "OrderId", "orderId"));
        if (!"AwaitingWireTransfer".equals(o.status) && !"AwaitingWireConfirmation".equals(o.status)) {
            throw error(400, "Bu sipariş için havale bildirimi yapılamaz");
        }
        String note = Js.text(b, "Note", "note");
        setStatus(u, o, "AwaitingWireConfirmation", "Havale bildirimin alındı" + (note.isEmpty() ? "" : ": " + note),
                o.code + " numaralı siparişin için havale bildirimin alındı, onay bekleniyor.");
    }

    // ---- reviews ------------------------------------------------------------------------------

    private JsonObject reviewJson(Review r, User viewer) {
        User author = users.get(r.userId);
        String masked = author == null ? "***" : mask(author.firstName) + " " + mask(author.lastName);
        return obj("id", r.id, "productId", r.productId, "rating", r.rating, "reviewText", r.text, "maskedUserName", masked.trim(),
                "createdAt", r.createdAt, "currentUserReview", viewer != null && viewer.id == r.userId);
    }

    private static String mask(String s) {
        return s == null || s.isEmpty() ? "" : s.charAt(0) + "***";
    }

    private Review reviewOf(User u, int productId) {
        for (Review r : reviews) {
            if (r.userId == u.id && r.productId == productId) {
                return r;
            }
        }
        return null;
    }

    /** ProductReviewsResponse; reviews of deleted accounts stay, with a masked name. */
    JsonObject reviews(User viewer, int productId) {
        catalog.product(productId);
        JsonArray list = new JsonArray();
        double sum = 0;
        for (int i = reviews.size() - 1; i >= 0; i--) {
            Review r = reviews.get(i);
            if (r.productId == productId) {
                list.add(reviewJson(r, viewer));
                sum += r.rating;
            }
        }
        Review own = viewer == null ? null : reviewOf(viewer, productId);
        return obj("reviews", list, "userReview", own == null ? null : reviewJson(own, viewer), "reviewCount", list.size(),
                "hasUserRated", own != null, "totalRating", list.size() == 0 ? 0.0 : Math.round(sum / list.size() * 10) / 10.0);
    }

    boolean hasReviews(int productId) {
        return reviews(null, productId).get("reviewCount").getAsInt() > 0;
    }

    /** A user may rate what they have ordered (placed and not cancelled); a second rating edits the first. */
    JsonObject addOrUpdateReview(User u, JsonObject b) {
        int productId = Js.integer(b, 0, "productId", "ProductId");
        catalog.product(productId);
        int rating = Js.integer(b, 0, "rating", "Rating");
        if (rating < 1 || rating > 5) {
            throw error(400, "Puan 1 ile 5 arasında olmalı");
        }
        boolean bought = false;
        for (Order o : orders) {
            if (o.userId == u.id && o.placed && !"Cancelled".equals(o.status)) {
                for (Line l : o.items) {
                    bought |= l.productId == productId;
                }
            }
        }
        if (!bought) {
            throw error(400, "Yalnızca satın aldığın ürünleri değerlendirebilirsin");
        }
        Review r = reviewOf(u, productId);
        if (r == null) {
            r = new Review();
            r.id = nextId++;
            r.productId = productId;
            r.userId = u.id;
            reviews.add(r);
        }
        r.rating = rating;
        r.text = Js.text(b, "reviewText", "text", "comment", "ReviewText");
        r.createdAt = now();
        return reviewJson(r, u);
    }

    void deleteReview(User u, int productId) {
        Review r = reviewOf(u, productId);
        if (r == null) {
            throw error(404, "Değerlendirme bulunamadı");
        }
        reviews.remove(r);
    }
}
