/*
 * Robolectric tests for the garage tab, run against the test backend: a guest is asked to sign in,
 * and a signed-in user adds a car from a manufacturer, model and variant sheet or by
 * chassis-number lookup, deletes it, and opens parts that fit it. The garage helper signs in,
 * seeds cars through the backend before launch and opens the tab. Assertions then read the backend
 * back with the same token. Failure cases make a named request fail and restore live calls before
 * the test goes on.
 */
package carparts.online.controllers.garage;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.adapters.VehicleTreeAdapter;
import carparts.online.ScreenTestBase;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.dashboard.MyGarageFragment;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.models.CarModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J52–J56: the garage tab, adding a car by model or by chassis number, deleting it, and its parts. */
public class GarageJobsTest extends ScreenTestBase {
    /**
     * A chassis number the test backend resolves to cars, unlike the unknown one used in the
     * lookup test.
     */
    private static final String VIN = "VF15RBJ0A52345678";
    /**
     * Token from the last sign-in, reused by cars() and the backend calls; it stays null for a
     * guest, so those calls need a signed-in garage first.
     */
    private String token;

    /** Opens the garage tab, signed in (with the given cars added with the chassis number) or as a guest. */
    private MainActivity garage(boolean signedIn, String chassisNo, int... cars) throws Exception {
        // Cars are added before launch so the list loads with them; each id becomes one
        // add_vehicle call with the same chassis number string.
        if (signedIn) token = signInDemo();
        for (int id : cars) backendData(token, "POST", "v2/MyGarage/add_vehicle", "{\"VehicleId\":" + id + ",\"ChassisNo\":\"" + chassisNo + "\"}");
        MainActivity main = launch(MainActivity.class);
        // Clicks the garage item in the bottom navigation, then waits for the garage fragment.
        main.findViewById(R.id.navigation_my_garage).performClick();
        waitForFragment(main, MyGarageFragment.class);
        return main;
    }

    private JsonArray cars() throws Exception {
        return backendData(token, "GET", "v2/MyGarage/list", null).getAsJsonArray();
    }

    private static void openSpinner(View form, int id) {
        // The click goes to the spinner's focusContainer child, and a 100 ms idle lets what it
        // opens appear.
        form.findViewById(id).findViewById(R.id.focusContainer).performClick();
        idle(100);
    }

    /** "Garajıma Git" on the success dialog, then the garage list shows the car. */
    private static void toGarage(MainActivity main, String car) {
        // The success dialog's button must lead back to the garage fragment, whose list then shows
        // the car.
        clickText(shownDialog("Aracını kaydettik."), "Garajıma Git");
        View list = waitForFragment(main, MyGarageFragment.class).requireView();
        waitUntil("car row", () -> findText(list, car) != null);
    }

    @Test
    public void j52MyCarsForAGuestAndForAUser() throws Exception {
        // A guest gets the sign-in-required dialog, and its button opens LoginActivity.
        garage(false, null);
        clickText(shownDialog("Garaja Araç Ekleyebilmek İçin Üye Girişi Yapmalısınız"), "Giriş Yap");
        assertTrue(nextActivity() instanceof LoginActivity);

        // a garage that cannot load with no network does not sign the user out
        failCalls("getGarageCarList");
        // With the garage list call failing, a signed-in user must not get the sign-in-required
        // dialog.
        waitForAnswers(garage(true, null));
        idle(300);
        assertNoDialog("Üye Girişi Yapmalısınız");
        liveCalls();

        // Seeding vehicle 5111 gives a count of one car and its row.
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
        // Saving with nothing picked marks the brand/model spinner with the "Seçiniz" error.
        pressButton(form, R.id.save_button);
        assertEquals("Seçiniz", ((ACASpinner) form.findViewById(R.id.search_by_brand_model)).getErrorText().toString());

        // closing the sheet right after a manufacturer pick, before its tab is highlighted
        openSpinner(form, R.id.search_by_brand_model);
        // The sheet is dismissed right after a manufacturer pick, and the 700 ms idle lets late
        // callbacks run against the closed sheet.
        VehicleListFragment closed = waitForFragment(main, VehicleListFragment.class);
        RecyclerView closedLevels = closed.requireView().findViewById(R.id.recycler_view);
        clickText(closedLevels, "Renault");
        waitUntil("models", () -> findText(closedLevels, "Clio IV") != null);
        closed.dismiss();
        idle(700);

        openSpinner(form, R.id.search_by_brand_model);
        VehicleListFragment sheet = waitForFragment(main, VehicleListFragment.class);
        View v = sheet.requireView();
        RecyclerView levels = v.findViewById(R.id.recycler_view);
        RecyclerView crumbs = v.findViewById(R.id.tree_recycler_view);
        // a load that fails leaves the level as it was: the same tap loads the models, then the variants
        failCalls("listModels");
        // Each failed load is followed by the same tap with live calls, which must load the next
        // level, so the failure left the level unchanged.
        clickText(levels, "Renault");
        waitForAnswers(main);
        liveCalls();
        clickText(levels, "Renault");
        failCalls("listVariations");
        clickText(levels, "Clio IV");
        waitForAnswers(main);
        liveCalls();
        clickText(levels, "Clio IV");
        waitUntil("variants", () -> findText(levels, "0.9 TCe 90") != null);

        // the model crumb reloads that model's variants (not a manufacturer's models)
        clickText(crumbs, "Clio IV");
        // After the model crumb, no not-found text may appear and that model's variants show
        // again.
        waitForAnswers(main);
        assertNull(findText(main.getWindow().getDecorView(), "bulunamadı"));
        assertTrue(findText(levels, "1.5 dCi 90") != null);
        clickText(crumbs, "Renault");
        clickText(levels, "Megane IV");
        waitUntil("variants of Megane", () -> findText(levels, "1.5 dCi 110") != null);

        // the back key steps up one level: the models of the manufacturer again
        Dialog sheetDialog = sheet.getDialog();
        // A back key-up on the sheet's dialog steps up one level instead of closing: the dialog
        // stays and the model crumb is gone.
        sheetDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(sheetDialog.isShowing());
        assertNull(findText(crumbs, "Megane IV"));
        clickText(levels, "Clio IV");
        clickText(levels, "1.5 dCi 90");
        // Picking a variant writes the full manufacturer, model and variant name into the spinner.
        assertEquals("Renault Clio IV 1.5 dCi 90", ((ACASpinner) form.findViewById(R.id.search_by_brand_model)).getInputText().toString());

        pressButton(form, R.id.save_button);
        toGarage(main, "Renault Clio IV 1.5 dCi 90");
        JsonObject car = cars().get(0).getAsJsonObject();
        // A car picked by model is stored as vehicle 5111 with no chassisNo field.
        assertEquals(5111, car.get("vehicleId").getAsInt());
        assertFalse(car.has("chassisNo"));
    }

    /** A rotation brings back the car sheet (it can no longer fill the form) and the chassis results, whose car is saved. */
    @Test
    public void carSheetAndChassisResultsComeBackAfterARotation() throws Exception {
        MainActivity main = garage(true, null);
        View form = waitForFragment(main, GarageAddCarFragment.class).requireView();
        waitForAnswers(main);
        openSpinner(form, R.id.search_by_brand_model);
        waitForFragment(main, VehicleListFragment.class);
        // After recreation the sheet comes back, and a variant pick closes it; the restored form
        // then runs the chassis search.
        MainActivity turned = (MainActivity) recreate(main);
        VehicleListFragment sheet = waitForFragment(turned, VehicleListFragment.class);
        RecyclerView levels = sheet.requireView().findViewById(R.id.recycler_view);
        clickText(levels, "Renault");
        clickText(levels, "Clio IV");
        clickText(levels, "1.5 dCi 90");
        waitUntil("the sheet to close", () -> !sheet.isAdded());

        View restoredForm = waitForFragment(turned, GarageAddCarFragment.class).requireView();
        openSpinner(restoredForm, R.id.search_by_sase_no);
        type(((ACAEditText) restoredForm.findViewById(R.id.etSasiNo)).inputET, VIN);
        pressButton(restoredForm, R.id.findVehicle_button);
        waitForFragment(turned, VINVehicleListFragment.class);
        // The results fragment also survives recreation; saving its pick stores vehicle 5112 with
        // the chassis number.
        MainActivity again = (MainActivity) recreate(turned);
        View results = waitForFragment(again, VINVehicleListFragment.class).requireView();
        clickText(results, "Renault Clio IV 0.9 TCe 90");
        pressButton(results, R.id.saveVehicle_button);
        shownDialog("Aracını kaydettik.");
        JsonObject car = cars().get(0).getAsJsonObject();
        assertEquals(5112, car.get("vehicleId").getAsInt());
        assertEquals(VIN, car.get("chassisNo").getAsString());
    }

    @Test
    public void j53TheHeaderRowOnARecycledModelRowSelectsNoCar() throws Exception {
        MainActivity main = garage(true, null);
        ArrayList<CarModel> models = new ArrayList<>();
        models.add(new CarModel());
        models.get(0).setName("Clio IV");
        int[] picked = {0};
        VehicleTreeAdapter adapter = new VehicleTreeAdapter(models, (view, carModel, position) -> picked[0]++);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), 0);
        // Position 1 is a model row and 0 the header row; binding them in that order on one holder
        // mimics recycling, and a click must not reach the listener.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(0, picked[0]);
    }

    @Test
    public void j54AddACarByChassisNumber() throws Exception {
        MainActivity main = garage(true, null);
        View form = waitForFragment(main, GarageAddCarFragment.class).requireView();
        waitForAnswers(main);
        openSpinner(form, R.id.search_by_sase_no);
        // Choosing the chassis-number option shows its detail area, and an empty search sets "Boş
        // olamaz".
        assertTrue(form.findViewById(R.id.search_by_sase_no_detail).isShown());
        ACAEditText vin = form.findViewById(R.id.etSasiNo);
        pressButton(form, R.id.findVehicle_button);
        assertEquals("Boş olamaz", vin.getErrorText().toString());

        type(vin.inputET, "WVWZZZAUZFW000000");
        // A number the backend does not know sets the not-found error on the field.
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
        // Deleting and confirming with button_one leaves no car, so the tab shows the add form and
        // the backend list is empty.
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
        // Reads the active cart from the backend once the add call has answered.
        return backendData(token, "GET", "v1/Cart/get_active_cart", null).getAsJsonObject().getAsJsonArray("items");
    }

    @Test
    public void j56PartsThatFitACarAndTheCartKeepsItsChassisNumber() throws Exception {
        JsonArray cart = addFittingPart(garage(true, VIN, 5111));
        // The added part is product 102, and the chassis number is kept both in memory and in
        // default shared preferences under CHASSIS_NUMBERS.
        assertEquals(102, cart.get(0).getAsJsonObject().getAsJsonObject("product").get("id").getAsInt());
        assertTrue(BaseApplication.getChassisNoSet().contains(VIN));
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getStringSet("CHASSIS_NUMBERS", null).contains(VIN));
    }

    /** J56, a leaf whose parts fail to load (no network) leaves none of the leaf tapped before on screen. */
    @Test
    public void j56AFailedLeafLoadShowsNoPartsOfTheLeafBefore() throws Exception {
        MainActivity main = garage(true, VIN, 5111);
        clickText(waitForFragment(main, MyGarageFragment.class).requireView(), "Renault Clio IV 1.5 dCi 90");
        GarageProductListActivity parts = (GarageProductListActivity) nextActivity();
        RecyclerView products = parts.findViewById(R.id.recycler_view);
        waitUntil("fitting parts", () -> findText(products, "Ön Fren Balatası Seramik") != null);
        // With dynamicFilterV2 failing for the next leaf, the list must not keep the previous
        // leaf's parts.
        failCalls("dynamicFilterV2");
        clickText(parts.findViewById(R.id.rvChildren), "Fren Diski");
        waitForAnswers(parts);
        assertNull(findText(products, "Ön Fren Balatası"));
    }

    @Test
    public void partsOfACarAddedByModelKeepNoChassisNumber() throws Exception {
        // Seeded with an empty chassis number, the cart gets one item and no chassis number is
        // remembered.
        assertEquals(1, addFittingPart(garage(true, "", 5111)).size());
        assertTrue(BaseApplication.getChassisNoSet().isEmpty());
    }
}
