package carparts.online.controllers.garage;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.ScreenTestBase;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyGarageFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.networking.ApiService;
import carparts.online.networking.ServiceCore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J52–J56: the garage tab, adding a car by model or by chassis number, deleting it, and its parts. */
public class GarageJobsTest extends ScreenTestBase {
    private static final String VIN = "VF15RBJ0A52345678";
    private String token;

    /** Opens the garage tab, signed in (with the given cars added with the chassis number) or as a guest. */
    private MainActivity garage(boolean signedIn, String chassisNo, int... cars) throws Exception {
        if (signedIn) token = signInDemo();
        for (int id : cars) backendData(token, "POST", "v2/MyGarage/add_vehicle", "{\"VehicleId\":" + id + ",\"ChassisNo\":\"" + chassisNo + "\"}");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.navigation_my_garage).performClick();
        waitForFragment(main, MyGarageFragment.class);
        return main;
    }

    private JsonArray cars() throws Exception {
        return backendData(token, "GET", "v2/MyGarage/list", null).getAsJsonArray();
    }

    private static void openSpinner(View form, int id) {
        form.findViewById(id).findViewById(R.id.focusContainer).performClick();
        idle(100);
    }

    /** "Garajıma Git" on the success dialog, then the garage list shows the car. */
    private static void toGarage(MainActivity main, String car) {
        clickText(shownDialog("Aracını kaydettik."), "Garajıma Git");
        View list = waitForFragment(main, MyGarageFragment.class).requireView();
        waitUntil("car row", () -> findText(list, car) != null);
    }

    // ---- calls that fail as with no network ----

    private static Object core;
    private static Object liveService;

    /** Lets the named ApiService calls fail as with no network (they go to a closed port); the others reach the backend. */
    private static void failCalls(String... names) throws Exception {
        java.lang.reflect.Method instance = ServiceCore.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        core = instance.invoke(null);
        java.lang.reflect.Field service = ServiceCore.class.getDeclaredField("service");
        service.setAccessible(true);
        if (liveService == null) liveService = service.get(core);
        Object live = liveService;
        ApiService closed = new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(ApiService.class);
        java.util.List<String> failing = java.util.Arrays.asList(names);
        service.set(core, java.lang.reflect.Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> method.invoke(failing.contains(method.getName()) ? closed : live, args)));
    }

    /** Every call reaches the backend again. */
    @org.junit.After
    public void liveCalls() throws Exception {
        if (liveService == null) return;
        java.lang.reflect.Field service = ServiceCore.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(core, liveService);
        liveService = null;
    }

    /** No showing dialog holds the text. */
    private static void assertNoDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse(text, d.isShowing() && findText(d.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void j52MyCarsForAGuestAndForAUser() throws Exception {
        garage(false, null);
        clickText(shownDialog("Garaja Araç Ekleyebilmek İçin Üye Girişi Yapmalısınız"), "Giriş Yap");
        assertTrue(nextActivity() instanceof LoginActivity);

        // a garage that cannot load with no network does not sign the user out
        failCalls("getGarageCarList");
        waitForAnswers(garage(true, null));
        idle(300);
        assertNoDialog("Üye Girişi Yapmalısınız");
        liveCalls();

        MainActivity main = garage(true, VIN, 5111);
        View list = waitForFragment(main, MyGarageFragment.class).requireView();
        waitForText(main, "Garajınızda 1 araç var");
        waitUntil("car row", () -> findText(list, "Renault Clio IV 1.5 dCi 90") != null);
    }

    @Test
    public void j53AddACarByManufacturerModelAndVariant() throws Exception {
        MainActivity main = garage(true, null);
        View form = waitForFragment(main, GarageAddCarFragment.class).requireView();
        waitForAnswers(main);
        pressButton(form, R.id.save_button);
        assertEquals("Seçiniz", ((ACASpinner) form.findViewById(R.id.search_by_brand_model)).getErrorText().toString());

        openSpinner(form, R.id.search_by_brand_model);
        VehicleListFragment sheet = waitForFragment(main, VehicleListFragment.class);
        View v = sheet.requireView();
        RecyclerView levels = v.findViewById(R.id.recycler_view);
        RecyclerView crumbs = v.findViewById(R.id.tree_recycler_view);
        clickText(levels, "Renault");
        clickText(levels, "Clio IV");
        waitUntil("variants", () -> findText(levels, "0.9 TCe 90") != null);

        // the model crumb reloads that model's variants (not a manufacturer's models)
        clickText(crumbs, "Clio IV");
        waitForAnswers(main);
        assertNull(findText(main.getWindow().getDecorView(), "bulunamadı"));
        assertTrue(findText(levels, "1.5 dCi 90") != null);
        clickText(crumbs, "Renault");
        clickText(levels, "Megane IV");
        waitUntil("variants of Megane", () -> findText(levels, "1.5 dCi 110") != null);

        // the back key steps up one level: the models of the manufacturer again
        Dialog sheetDialog = sheet.getDialog();
        sheetDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(sheetDialog.isShowing());
        assertNull(findText(crumbs, "Megane IV"));
        clickText(levels, "Clio IV");
        clickText(levels, "1.5 dCi 90");
        assertEquals("Renault Clio IV 1.5 dCi 90", ((ACASpinner) form.findViewById(R.id.search_by_brand_model)).getInputText().toString());

        pressButton(form, R.id.save_button);
        toGarage(main, "Renault Clio IV 1.5 dCi 90");
        JsonObject car = cars().get(0).getAsJsonObject();
        assertEquals(5111, car.get("vehicleId").getAsInt());
        assertFalse(car.has("chassisNo"));
    }

    @Test
    public void j54AddACarByChassisNumber() throws Exception {
        MainActivity main = garage(true, null);
        View form = waitForFragment(main, GarageAddCarFragment.class).requireView();
        waitForAnswers(main);
        openSpinner(form, R.id.search_by_sase_no);
        assertTrue(form.findViewById(R.id.search_by_sase_no_detail).isShown());
        ACAEditText vin = form.findViewById(R.id.etSasiNo);
        pressButton(form, R.id.findVehicle_button);
        assertEquals("Boş olamaz", vin.getErrorText().toString());

        type(vin.inputET, "WVWZZZAUZFW000000");
        pressButton(form, R.id.findVehicle_button);
        waitUntil("not found", () -> "Araç bulunamadı".equals(vin.getErrorText().toString()));

        type(vin.inputET, VIN);
        pressButton(form, R.id.findVehicle_button);
        View results = waitForFragment(main, VINVehicleListFragment.class).requireView();
        clickText(results, "Renault Clio IV 0.9 TCe 90");
        pressButton(results, R.id.saveVehicle_button);
        toGarage(main, "Renault Clio IV 0.9 TCe 90");
        JsonObject car = cars().get(0).getAsJsonObject();
        assertEquals(5112, car.get("vehicleId").getAsInt());
        assertEquals(VIN, car.get("chassisNo").getAsString());
    }

    @Test
    public void j55DeleteACar() throws Exception {
        MainActivity main = garage(true, VIN, 5111);
        View list = waitForFragment(main, MyGarageFragment.class).requireView();
        waitUntil("car row", () -> findText(list, "Renault Clio IV 1.5 dCi 90") != null);
        pressButton(list, R.id.iv_delete_car);
        pressButton(shownDialog("Aracı Sil"), R.id.button_one);
        waitForFragment(main, GarageAddCarFragment.class);
        assertEquals(0, cars().size());
    }

    /** From the garage list: the car's parts, then the cart button of a fitting part; returns the cart's items. */
    private JsonArray addFittingPart(MainActivity main) throws Exception {
        View list = waitForFragment(main, MyGarageFragment.class).requireView();
        clickText(list, "Renault Clio IV 1.5 dCi 90");
        GarageProductListActivity parts = (GarageProductListActivity) nextActivity();
        RecyclerView products = parts.findViewById(R.id.recycler_view);
        waitUntil("fitting parts", () -> findText(products, "Ön Fren Balatası Seramik") != null);
        View row = findText(products, "Ön Fren Balatası Seramik");
        while (row.getParent() != products) row = (View) row.getParent();
        pressButton(row, R.id.add_cart_button);
        waitForAnswers(parts);
        return backendData(token, "GET", "v1/Cart/get_active_cart", null).getAsJsonObject().getAsJsonArray("items");
    }

    @Test
    public void j56PartsThatFitACarAndTheCartKeepsItsChassisNumber() throws Exception {
        JsonArray cart = addFittingPart(garage(true, VIN, 5111));
        assertEquals(102, cart.get(0).getAsJsonObject().getAsJsonObject("product").get("id").getAsInt());
        assertTrue(BaseApplication.getChassisNoSet().contains(VIN));
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getStringSet("CHASSIS_NUMBERS", null).contains(VIN));
    }

    @Test
    public void partsOfACarAddedByModelKeepNoChassisNumber() throws Exception {
        assertEquals(1, addFittingPart(garage(true, "", 5111)).size());
        assertTrue(BaseApplication.getChassisNoSet().isEmpty());
    }
}
