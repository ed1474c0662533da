// Stand-in for the shop's backend server (not available here): the catalogue read from
// /backend/seed.json (categories, brands, products, vehicles, address data, articles, dashboard
// rows) with keyword search and the dynamic product filter.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Js.obj;

/**
 * Catalogue data and its JSON views. The JSON keys are those of the app's models (ProductModel,
 * CategoryModel, CarModel, ...). Stock is the only catalogue value that changes at run time.
 */
final class Catalog {
    static final Locale TR = new Locale("tr", "TR");

    final JsonObject seed;
    final JsonObject settings;
    private final String base;
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, Integer> stock = new HashMap<>();
    final Map<Integer, JsonObject> manufacturers = new LinkedHashMap<>();
    final Map<Integer, JsonObject> models = new LinkedHashMap<>();
    final Map<Integer, JsonObject> variations = new LinkedHashMap<>();
    /** model id → manufacturer id, variation id → model id. */
    private final Map<Integer, Integer> parentOf = new HashMap<>();

    Catalog(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.base = baseUrl;
        this.settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            brands.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("id").getAsInt(), p);
            stock.put(p.get("id").getAsInt(), p.get("stock").getAsInt());
        }
        for (JsonElement m : seed.getAsJsonArray("vehicles")) {
            JsonObject man = m.getAsJsonObject();
            manufacturers.put(man.get("id").getAsInt(), man);
            for (JsonElement mo : man.getAsJsonArray("models")) {
                JsonObject model = mo.getAsJsonObject();
                models.put(model.get("id").getAsInt(), model);
                parentOf.put(model.get("id").getAsInt(), man.get("id").getAsInt());
                for (JsonElement v : model.getAsJsonArray("variations")) {
                    variations.put(v.getAsJsonObject().get("id").getAsInt(), v.getAsJsonObject());
                    parentOf.put(v.getAsJsonObject().get("id").getAsInt(), model.get("id").getAsInt());
                }
            }
        }
    }

    double setting(String key) {
        return settings.get(key).getAsDouble();
    }

    // ---- images -------------------------------------------------------------------------------

    /** An Image {url, thumbnailUrl} served by this backend under /images/. */
    JsonObject image(String name) {
        return obj("url", base + "images/" + name + ".png", "thumbnailUrl", base + "images/" + name + "_thumb.png");
    }

    static String slug(String s) {
        String n = Normalizer.normalize(s.toLowerCase(TR).replace('ı', 'i'), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** Lower case without Turkish accents, for matching typed keywords. */
    static String fold(String s) {
        return s == null ? "" : slug(s).replace('-', ' ');
    }

    // ---- products -----------------------------------------------------------------------------

    JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) {
            throw new ShopBackend.ApiError(404, "Ürün bulunamadı");
        }
        return p;
    }

    int stockOf(int productId) {
        return stock.getOrDefault(productId, 0);
    }

    static double price(JsonObject p) {
        return p.get("price").getAsDouble();
    }

    static double discountPercent(JsonObject p) {
        return p.has("discount") ? p.get("discount").getAsDouble() : 0;
    }

    /** The price the customer pays: the list price less the product's discount. */
    static double discountedPrice(JsonObject p) {
        return Js.money(price(p) * (1 - discountPercent(p) / 100.0));
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    String brandName(JsonObject p) {
        return brands.get(p.get("brand").getAsInt()).get("name").getAsString();
    }

    JsonObject brandJson(int id) {
        JsonObject b = brands.get(id);
        String name = b.get("name").getAsString();
        return obj("id", id, "name", name, "image", image("brand-" + slug(name)));
    }

    /** ProductModel as lists and cards read it; detail adds what the product page reads. */
    JsonObject productJson(JsonObject p, boolean detail) {
        int id = p.get("id").getAsInt();
        double discounted = discountedPrice(p);
        double pct = setting("bankTransferDiscountPercentage");
        String imageName = "product-" + id;
        int stockAmount = stockOf(id);
        JsonArray medias = new JsonArray();
        for (int i = 0; i < 2; i++) {
            medias.add(obj("id", id * 10 + i, "media", obj("url", base + "images/" + imageName + (i == 0 ? "" : "-" + (i + 1)) + ".png"), "isCover", i == 0, "order", i));
        }
        JsonObject o = obj("id", id, "name", p.get("name").getAsString(), "fullName", brandName(p) + " " + p.get("name").getAsString(),
                "sku", p.get("sku").getAsString(), "barcode", "869" + String.format("%010d", id),
                "price", price(p), "discount", discountPercent(p), "discountType", "Percentage", "discountedPrice", discounted,
                "tax", 20, "taxIncluded", true, "calculatedTax", Js.money(discounted - discounted / 1.2),
                "stockAmount", stockAmount, "stockAvailable", stockAmount > 0, "stockTypeLabel", stockAmount > 0 ? "Stokta" : "Tükendi",
                "freeShipping", flag(p, "freeShipping"), "fastShipmentAvailable", flag(p, "fastShipment"),
                "warranty", true, "isGifted", false, "hasOption", false, "tag", Js.str(p, "tag"),
                "bankTransferDiscountPercentage", pct, "bankTransferDiscountedPrice", Js.money(discounted * (1 - pct / 100.0)),
                "brand", brandJson(p.get("brand").getAsInt()), "image", image(imageName), "medias", medias);
        if (detail) {
            o.addProperty("details", "<p>" + o.get("fullName").getAsString() + "</p><p>Ürün kodu: " + p.get("sku").getAsString() + "</p>");
            o.addProperty("shortDetails", categories.get(p.get("category").getAsInt()).get("name").getAsString());
            o.addProperty("supportPhone", settings.get("supportPhone").getAsString());
            JsonArray vehicles = supportedVehicles(p);
            if (vehicles.size() > 0) {
                o.add("supportedVehicles", vehicles);
            }
            o.addProperty("displayTecDocLogo", vehicles.size() > 0);
            o.add("installmentCardTypes", installmentCardTypes(discounted));
            o.add("similarProducts", similar(p));
        }
        return o;
    }

    JsonArray productList(Iterable<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) {
            a.add(productJson(p, false));
        }
        return a;
    }

    private JsonArray supportedVehicles(JsonObject p) {
        JsonArray a = new JsonArray();
        for (int vid : Js.ints(p, "vehicles")) {
            JsonObject v = variations.get(vid);
            JsonObject model = models.get(parentOf.get(vid));
            JsonObject man = manufacturers.get(parentOf.get(model.get("id").getAsInt()));
            a.add(obj("manufacturerName", man.get("name").getAsString(), "modelName", model.get("name").getAsString(),
                    "type", v.get("name").getAsString(), "power", v.get("power").getAsString(), "cylinderCapacity", v.get("ccm").getAsString(),
                    "yearsOfConstruction", v.get("years").getAsString(), "vehicleCriterias", v.get("fuel").getAsString()));
        }
        return a;
    }

    /** Other brands' products in the same category ("Alternatif Markalar"). */
    private JsonArray similar(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : products.values()) {
            if (o != p && o.get("category").getAsInt() == p.get("category").getAsInt() && o.get("brand").getAsInt() != p.get("brand").getAsInt()) {
                list.add(o);
            }
        }
        return productList(list);
    }

    /** Installment plans per card family for an amount, as the product page lists them. */
    private JsonArray installmentCardTypes(double amount) {
        JsonArray a = new JsonArray();
        double minimum = setting("installmentMinimumOrder");
        for (JsonElement e : seed.getAsJsonArray("bins")) {
            JsonObject bin = e.getAsJsonObject();
            JsonArray options = new JsonArray();
            for (JsonObject opt : installmentOptions(bin, amount)) {
                int count = opt.get("installmentCount").getAsInt();
                double total = opt.get("totalCost").getAsDouble();
                options.add(obj("installmentCount", count, "installmentFinalPrice", total, "noInterestRateApplied", total == amount,
                        "monthlyPayment", Js.money(total / count)));
            }
            String family = bin.get("family").getAsString();
            a.add(obj("key", slug(family), "name", family, "minimumOrderPrice", minimum, "installmentsApplicable", amount >= minimum,
                    "image", image("card-" + slug(family)), "installmentOptions", options));
        }
        return a;
    }

    JsonObject binInfo(String binNumber) {
        for (JsonElement e : seed.getAsJsonArray("bins")) {
            if (binNumber.startsWith(e.getAsJsonObject().get("bin").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** InstallmentOption rows {installmentCount, totalCost} for a card BIN entry (null = unknown card: single payment). */
    List<JsonObject> installmentOptions(JsonObject bin, double amount) {
        List<JsonObject> list = new ArrayList<>();
        list.add(obj("installmentCount", 1, "totalCost", Js.money(amount)));
        if (bin != null && amount >= setting("installmentMinimumOrder")) {
            for (Map.Entry<String, JsonElement> rate : bin.getAsJsonObject("rates").entrySet()) {
                list.add(obj("installmentCount", Integer.parseInt(rate.getKey()), "totalCost", Js.money(amount * (1 + rate.getValue().getAsDouble()))));
            }
        }
        return list;
    }

    // ---- categories ---------------------------------------------------------------------------

    JsonObject category(int id) {
        JsonObject c = categories.get(id);
        if (c == null) {
            throw new ShopBackend.ApiError(404, "Kategori bulunamadı");
        }
        return c;
    }

    private List<JsonObject> childrenOf(Integer parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            if (parent == null ? !c.has("parent") : c.has("parent") && c.get("parent").getAsInt() == parent) {
                list.add(c);
            }
        }
        return list;
    }

    /** CategoryModel with its whole subtree under "children" (never null). */
    JsonObject categoryJson(JsonObject c) {
        int id = c.get("id").getAsInt();
        List<JsonObject> kids = childrenOf(id);
        JsonArray children = new JsonArray();
        for (JsonObject k : kids) {
            children.add(categoryJson(k));
        }
        JsonObject o = obj("id", id, "name", c.get("name").getAsString(), "slug", c.get("slug").getAsString(), "sortOrder", id,
                "image", image("category-" + c.get("slug").getAsString()), "pageTitle", c.get("name").getAsString(),
                "hasChildren", !kids.isEmpty(), "children", children);
        if (c.has("parent")) {
            JsonObject p = categories.get(c.get("parent").getAsInt());
            o.add("parent", obj("id", p.get("id").getAsInt(), "name", p.get("name").getAsString(), "slug", p.get("slug").getAsString()));
        }
        return o;
    }

    JsonArray categoryList(Integer parent) {
        JsonArray a = new JsonArray();
        for (JsonObject c : childrenOf(parent)) {
            a.add(categoryJson(c));
        }
        return a;
    }

    JsonArray allCategories() {
        JsonArray a = new JsonArray();
        for (JsonObject c : categories.values()) {
            a.add(categoryJson(c));
        }
        return a;
    }

    /** The category and all categories below it. */
    Set<Integer> subtree(int id) {
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        for (JsonObject c : childrenOf(id)) {
            ids.addAll(subtree(c.get("id").getAsInt()));
        }
        return ids;
    }

    // ---- search and filters -------------------------------------------------------------------

    private boolean matches(JsonObject p, String keyword) {
        String hay = fold(p.get("name").getAsString() + " " + brandName(p) + " " + p.get("sku").getAsString() + " "
                + Js.text(p, "keywords") + " " + categories.get(p.get("category").getAsInt()).get("name").getAsString());
        for (String word : fold(keyword).split(" ")) {
            if (!word.isEmpty() && !hay.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** SearchResponse: brands, categories and products whose names hold the keyword. */
    JsonObject search(String q) {
        String key = fold(q).trim();
        JsonArray brandResults = new JsonArray();
        JsonArray categoryResults = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject b : brands.values()) {
                if (fold(b.get("name").getAsString()).contains(key)) {
                    brandResults.add(obj("brandModel", brandJson(b.get("id").getAsInt())));
                }
            }
            for (JsonObject c : categories.values()) {
                if (fold(c.get("name").getAsString()).contains(key)) {
                    categoryResults.add(obj("categoryModel", categoryJson(c)));
                }
            }
            for (JsonObject p : products.values()) {
                if (matches(p, key)) {
                    found.add(p);
                }
            }
        }
        JsonArray productResults = new JsonArray();
        for (JsonObject p : found) {
            productResults.add(obj("productModel", productJson(p, false)));
        }
        return obj("searchKeyword", q == null ? "" : q, "brandResults", brandResults, "categoryResults", categoryResults, "productResults", productResults);
    }

    /**
     * The dynamic filter (DynamicFilterBody / DynamicFilterV2Body). Brand counts are taken before
     * the brand filter, so every brand that fits the other criteria can still be chosen. page is
     * zero-based.
     */
    JsonObject filter(JsonObject body, int page, int pageSize) {
        if (body == null) {
            body = new JsonObject();
        }
        String keyword = Js.text(body, "Keyword", "keyword");
        String tag = Js.text(body, "Tag", "tag");
        Integer priceFrom = Js.integer(body, "PriceRangeBegin", "priceRangeBegin");
        Integer priceTo = Js.integer(body, "PriceRangeEnd", "priceRangeEnd");
        Double discountAtLeast = Js.dbl(body, "DiscountLowerLimit", "discountLowerLimit");
        boolean onlyDiscounted = Js.bool(body, "OnlyDiscounted", "onlyDiscounted");
        boolean onlyFree = Js.bool(body, "OnlyFreeShipment", "onlyFreeShipment");
        Integer vehicleId = Js.integer(body, "vehicleId", "VehicleId");
        Integer garageCategory = Js.integer(body, "CategoryGarageId", "categoryGarageId");
        Integer limit = Js.integer(body, "Limit", "limit");
        List<Integer> brandIds = Js.ints(body, "BrandIds", "brandIds");
        Set<Integer> cats = null;
        List<Integer> categoryIds = Js.ints(body, "CategoryIds", "categoryIds");
        if (garageCategory != null) {
            categoryIds.add(garageCategory);
        }
        if (!categoryIds.isEmpty()) {
            cats = new HashSet<>();
            for (int c : categoryIds) {
                cats.addAll(subtree(category(c).get("id").getAsInt()));
            }
        }
        if (vehicleId != null && !variations.containsKey(vehicleId)) {
            throw new ShopBackend.ApiError(404, "Araç bulunamadı");
        }
        if (priceFrom != null && priceTo != null && priceFrom > priceTo) {
            throw new ShopBackend.ApiError(400, "Fiyat aralığı hatalı");
        }

        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            double price = discountedPrice(p);
            List<Integer> fits = Js.ints(p, "vehicles");
            if ((keyword.isEmpty() || matches(p, keyword))
                    && (tag.isEmpty() || tag.equalsIgnoreCase(Js.text(p, "tag")))
                    && (priceFrom == null || price >= priceFrom) && (priceTo == null || price <= priceTo)
                    && (discountAtLeast == null || discountPercent(p) >= discountAtLeast)
                    && (!onlyDiscounted || discountPercent(p) > 0)
                    && (!onlyFree || flag(p, "freeShipping"))
                    && (cats == null || cats.contains(p.get("category").getAsInt()))
                    && (vehicleId == null || fits.isEmpty() || fits.contains(vehicleId))) {
                list.add(p);
            }
        }
        Map<Integer, Integer> brandCounts = new LinkedHashMap<>();
        for (JsonObject p : list) {
            brandCounts.merge(p.get("brand").getAsInt(), 1, Integer::sum);
        }
        if (!brandIds.isEmpty()) {
            list.removeIf(p -> !brandIds.contains(p.get("brand").getAsInt()));
        }
        Comparator<JsonObject> order = null;
        for (JsonElement e : Js.array(body, "OrderQuery", "orderQuery")) {
            if (!e.isJsonObject()) {
                throw new ShopBackend.ApiError(400, "Geçersiz sıralama");
            }
            JsonObject q = e.getAsJsonObject();
            String key = Js.text(q, "key", "Key").toLowerCase(Locale.ROOT);
            Comparator<JsonObject> c;
            switch (key) {
                case "price": c = Comparator.comparingDouble(Catalog::discountedPrice); break;
                case "name": c = Comparator.comparing(p -> fold(p.get("name").getAsString())); break;
                case "discount": c = Comparator.comparingDouble(Catalog::discountPercent); break;
                case "newest": case "id": c = Comparator.comparingInt(p -> p.get("id").getAsInt()); break;
                default: throw new ShopBackend.ApiError(400, "Geçersiz sıralama: " + key);
            }
            if ("desc".equalsIgnoreCase(Js.text(q, "value", "Value"))) {
                c = c.reversed();
            }
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            list.sort(order);
        }
        if (limit != null && limit > 0 && list.size() > limit) {
            list = new ArrayList<>(list.subList(0, limit));
        }
        if (page < 0) {
            throw new ShopBackend.ApiError(400, "Geçersiz sayfa");
        }
        int size = pageSize <= 0 ? 20 : Math.min(pageSize, 100);
        int from = Math.min(page * size, list.size());
        List<JsonObject> pageItems = list.subList(from, Math.min(from + size, list.size()));

        JsonArray brandsJson = new JsonArray();
        for (Map.Entry<Integer, Integer> b : brandCounts.entrySet()) {
            brandsJson.add(obj("id", b.getKey(), "brand", obj("id", b.getKey(), "name", brands.get(b.getKey()).get("name").getAsString()), "itemCount", b.getValue()));
        }
        return obj("products", productList(pageItems), "brands", brandsJson, "totalCount", list.size());
    }

    // ---- dashboard ----------------------------------------------------------------------------

    /** A campaign tile: a ProductModel holding only name, image and the filter it opens. */
    private JsonObject campaignJson(JsonObject item) {
        JsonObject o = obj("id", item.get("id").getAsInt(), "name", item.get("name").getAsString(), "image", image(item.get("image").getAsString()));
        if (item.has("query")) {
            o.addProperty("actionParameters", Js.GSON.toJson(item.get("query")));
        }
        return o;
    }

    /** DashboardResponse: rows in seed order; product rows are the live result of their query. */
    JsonObject dashboard() {
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("dashboard")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray data = new JsonArray();
            if (row.has("query")) {
                data = filter(row.getAsJsonObject("query"), 0, 100).getAsJsonArray("products");
            }
            for (JsonElement item : Js.array(row, "items")) {
                data.add(campaignJson(item.getAsJsonObject()));
            }
            JsonObject o = obj("id", row.get("id").getAsInt(), "title", row.get("title").getAsString(), "type", row.get("type").getAsString(), "data", data);
            if (row.has("query")) {
                o.addProperty("dynamicQuery", Js.GSON.toJson(row.get("query")));
            }
            items.add(o);
        }
        return obj("dashboardItems", items);
    }

    JsonArray sliders() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("dashboard")) {
            if ("FluidSliderDisplay".equals(e.getAsJsonObject().get("type").getAsString())) {
                for (JsonElement item : Js.array(e.getAsJsonObject(), "items")) {
                    a.add(campaignJson(item.getAsJsonObject()));
                }
            }
        }
        return a;
    }

    // ---- vehicles -----------------------------------------------------------------------------

    private JsonObject manufacturerOf(int variationOrModel) {
        int id = variationOrModel;
        while (!manufacturers.containsKey(id)) {
            id = parentOf.get(id);
        }
        return manufacturers.get(id);
    }

    /** CarModel for a manufacturer, model or variation id. Variations also carry vehicleId. */
    JsonObject carJson(int id) {
        JsonObject man = manufacturerOf(id);
        String manName = man.get("name").getAsString();
        JsonObject manImage = image("brand-" + slug(manName));
        if (manufacturers.containsKey(id)) {
            return obj("id", id, "name", manName, "completeName", manName, "image", manImage, "manufacturerImage", manImage);
        }
        JsonObject model = models.containsKey(id) ? models.get(id) : models.get(parentOf.get(id));
        String modelName = manName + " " + model.get("name").getAsString();
        JsonObject modelImage = image("car-" + slug(modelName));
        if (models.containsKey(id)) {
            return obj("id", id, "name", model.get("name").getAsString(), "completeName", modelName + " (" + model.get("years").getAsString() + ")",
                    "image", modelImage, "manufacturerImage", manImage);
        }
        JsonObject v = variations.get(id);
        return obj("id", id, "vehicleId", id, "name", v.get("name").getAsString(), "completeName", modelName + " " + v.get("name").getAsString(),
                "image", modelImage, "manufacturerImage", manImage);
    }

    JsonArray manufacturerList() {
        JsonArray a = new JsonArray();
        for (int id : manufacturers.keySet()) {
            a.add(carJson(id));
        }
        return a;
    }

    JsonArray modelList(int manufacturerId) {
        JsonObject man = manufacturers.get(manufacturerId);
        if (man == null) {
            throw new ShopBackend.ApiError(404, "Marka bulunamadı");
        }
        JsonArray a = new JsonArray();
        for (JsonElement m : man.getAsJsonArray("models")) {
            a.add(carJson(m.getAsJsonObject().get("id").getAsInt()));
        }
        return a;
    }

    JsonArray variationList(int modelId) {
        JsonObject model = models.get(modelId);
        if (model == null) {
            throw new ShopBackend.ApiError(404, "Model bulunamadı");
        }
        JsonArray a = new JsonArray();
        for (JsonElement v : model.getAsJsonArray("variations")) {
            a.add(carJson(v.getAsJsonObject().get("id").getAsInt()));
        }
        return a;
    }

    /** Variation ids registered for a VIN (case and spaces ignored); empty when unknown. */
    List<Integer> vin(String vin) {
        String key = vin == null ? "" : vin.replace(" ", "").toUpperCase(Locale.ROOT);
        JsonObject vins = seed.getAsJsonObject("vins");
        return vins.has(key) ? Js.ints(vins, key) : new ArrayList<>();
    }

    // ---- address data and articles ------------------------------------------------------------

    private JsonObject city(String name) {
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("name").getAsString().toLowerCase(TR).equals(name == null ? "" : name.trim().toLowerCase(TR))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The canonical city name, or null. */
    String cityName(String name) {
        JsonObject c = city(name);
        return c == null ? null : c.get("name").getAsString();
    }

    /** The canonical district name within the city, or null. */
    String districtName(String cityName, String district) {
        JsonObject c = city(cityName);
        if (c != null && district != null) {
            for (JsonElement d : c.getAsJsonArray("districts")) {
                String n = d.getAsJsonObject().get("name").getAsString();
                if (n.toLowerCase(TR).equals(district.trim().toLowerCase(TR))) {
                    return n;
                }
            }
        }
        return null;
    }

    private static JsonObject ilJson(String name) {
        return obj("name", name, "country", obj("name", "Türkiye"));
    }

    JsonArray cities() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            a.add(ilJson(e.getAsJsonObject().get("name").getAsString()));
        }
        return a;
    }

    private JsonObject requireCity(String name) {
        JsonObject c = city(name);
        if (c == null) {
            throw new ShopBackend.ApiError(404, "Şehir bulunamadı");
        }
        return c;
    }

    /** IlceModel rows {name, state} of a city. */
    JsonArray districts(String cityName) {
        JsonObject c = requireCity(cityName);
        JsonArray a = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("districts")) {
            a.add(obj("name", d.getAsJsonObject().get("name").getAsString(), "state", ilJson(c.get("name").getAsString())));
        }
        return a;
    }

    /** SemtModel rows {name, city} of every district of a city. */
    JsonArray neighbourhoods(String cityName) {
        JsonObject c = requireCity(cityName);
        JsonArray a = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("districts")) {
            JsonObject ilce = obj("name", d.getAsJsonObject().get("name").getAsString(), "state", ilJson(c.get("name").getAsString()));
            for (JsonElement n : d.getAsJsonObject().getAsJsonArray("neighbourhoods")) {
                a.add(obj("name", n.getAsString(), "city", ilce));
            }
        }
        return a;
    }

    /** TOSResponse {title, content} of an article. */
    JsonObject article(String slug) {
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            i++;
            JsonObject a = e.getAsJsonObject();
            if (a.get("slug").getAsString().equals(slug)) {
                return obj("id", i, "slug", slug, "title", a.get("title").getAsString(), "content", a.get("content").getAsString());
            }
        }
        throw new ShopBackend.ApiError(404, "İçerik bulunamadı");
    }
}
