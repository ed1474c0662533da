/*
 * Lets the user edit a product filter held in a DynamicFilterBody (categories, brands, price
 * range, keyword, and the discount and free-shipment flags) and hands the result back through
 * FilterListener. onViewCreated reloads the body and both lists from the arguments, wires each
 * spinner to open a FilterCategoryListFragment picker, and setUI copies the body into the inputs.
 * The pickers report back through the FilterCategoryListener callbacks, which write ids into the
 * body at once. Picking categories also asks the server for matching brands and refills the brand
 * list. Apply copies the text and radio fields into the body and reports it, clear reports a
 * reset, and both then pop the back stack.
 */
package carparts.online.controllers.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;
import carparts.online.constants.Enums;
import carparts.online.models.CategoryModel;
import carparts.online.models.FilteredBrand;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.models.responseModels.DynamicFilterResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;

import java.util.ArrayList;

public class ProductFilterFragment extends BaseFragment implements FilterCategoryListFragment.FilterCategoryListener {

    @BindView(R.id.spinnerCategory)
    ACASpinner spinnerCategory;

    @BindView(R.id.spinnerBrand)
    ACASpinner spinnerBrand;

    @BindView(R.id.etPriceMin)
    ACAEditText etPriceMin;

    @BindView(R.id.etPriceMax)
    ACAEditText etPriceMax;

    @BindView(R.id.keyword)
    ACAEditText keyword;

    @BindView(R.id.onlyDiscountedRadio)
    ACARadioButton onlyDiscountedRadio;

    @BindView(R.id.onlyFreeShipmentRadio)
    ACARadioButton onlyFreeShipmentRadio;

    /**
     * The filter being edited. Picker callbacks write category and brand ids into it straight
     * away, while applyClicked writes the remaining fields and reports it.
     */
    private DynamicFilterBody body;
    private FilterListener listener;
    private ArrayList<CategoryModel> categoryModels;
    /**
     * Both pickers, the brand spinner title and onBrandsSelected all read the isSelected flags on
     * these items, so they share one set of choices.
     */
    private ArrayList<FilteredBrand> brandModels;
    private Integer lastSelectedParentId;
    private Integer lastSelectedChildId;
    private static final String BODY = "BODY";
    private static final String CATEGORY_MODELS = "CATEGORY_MODELS";
    private static final String BRAND_MODELS = "BRAND_MODELS";

    /**
     * Used when the system restores the fragment; the host activity is then the listener.
     */
    public ProductFilterFragment() {
    }

    /**
     * body and brandModels are kept by reference. updateBrands clears and refills brandModels in
     * place, so the caller's list changes too. The body and both lists also go into the fragment
     * arguments, so a fragment the system restores shows them again.
     */
    ProductFilterFragment(DynamicFilterBody body, ArrayList<CategoryModel> categoryModels, ArrayList<FilteredBrand> brandModels, Integer lastSelectedParentId, Integer lastSelectedChildId, FilterListener listener) {
        this.body = body;
        this.listener = listener;
        this.categoryModels = categoryModels;
        this.brandModels = brandModels;
        this.lastSelectedParentId = lastSelectedParentId;
        this.lastSelectedChildId = lastSelectedChildId;
        Bundle args = new Bundle();
        args.putSerializable(BODY, body);
        args.putSerializable(CATEGORY_MODELS, categoryModels);
        args.putSerializable(BRAND_MODELS, brandModels);
        setArguments(args);
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments replace the fields in every case, so an instance built by the constructor
        // and one restored by the system take the same path from here on.
        body = (DynamicFilterBody) getArguments().getSerializable(BODY);
        categoryModels = (ArrayList<CategoryModel>) getArguments().getSerializable(CATEGORY_MODELS);
        brandModels = (ArrayList<FilteredBrand>) getArguments().getSerializable(BRAND_MODELS);
        // Only the list screen opens this fragment, so a restored one reports to its host.
        if (listener == null)
            listener = (FilterListener) getActivityOfThis();

        // Each picker gets both lists and this fragment as its listener, and its results come back
        // through onCategoriesSelected or onBrandsSelected.
        spinnerCategory.setFragmentManager(getActivityOfThis().getSupportFragmentManager()).setOnClick(() -> getActivityOfThis().fragmentOp(new FilterCategoryListFragment(
                FilterCategoryListFragment.FilterCategoryListType.CATEGORY, categoryModels, brandModels, this), "Kategori", true, Enums.FragmentOp.ADD));

        spinnerBrand.setFragmentManager(getActivityOfThis().getSupportFragmentManager()).setOnClick(() -> getActivityOfThis().fragmentOp(new FilterCategoryListFragment(
                FilterCategoryListFragment.FilterCategoryListType.BRAND, categoryModels, brandModels, this), "Marka", true, Enums.FragmentOp.ADD));

        setUI();

    }

    private void setUI() {

        spinnerCategory.setInputText(getCategorySpinnerTitle());
        spinnerBrand.setInputText(getBrandSpinnerTitle());

        // A null bound leaves the field as the layout sets it, so no "null" text is shown.
        if (body.getPriceRangeBegin() != null)
            etPriceMin.setInputText(String.valueOf(body.getPriceRangeBegin()));

        if (body.getPriceRangeEnd() != null)
            etPriceMax.setInputText(String.valueOf(body.getPriceRangeEnd()));

        keyword.setInputText(body.getKeyword());
        onlyDiscountedRadio.setChecked(body.isOnlyDiscounted());
        onlyFreeShipmentRadio.setChecked(body.isOnlyFreeShipment());

    }

    @OnClick(R.id.buttonClearFilter)
    public void clearFilterClicked() {
        // The listener is told first, then the top back-stack entry is popped at once, closing
        // this screen.
        listener.onFilterClear();
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.buttonApply)
    public void applyClicked() {

        // A blank field clears the bound. Otherwise the trimmed text is parsed as an Integer; a
        // number too large for one marks its field and leaves the body as it was.
        ACAEditText priceField = etPriceMin;
        // priceField follows whichever field is being parsed, so the catch marks the right one.
        // For example, min "50" and max "x" moves priceField to etPriceMax before the failure, and
        // max is marked. Min "x" fails first, so min is marked and max is never read.
        Integer priceRangeBegin, priceRangeEnd;
        try {
            priceRangeBegin = etPriceMin.getInputText().equals("") ? null : Integer.valueOf(etPriceMin.getInputText().trim());
            priceField = etPriceMax;
            priceRangeEnd = etPriceMax.getInputText().equals("") ? null : Integer.valueOf(etPriceMax.getInputText().trim());
        } catch (NumberFormatException e) {
            priceField.setErrorText("kontrol ediniz");
            return;
        }
        // The body is changed only after both prices have parsed, so a failed parse leaves every
        // field of it untouched.
        body.setKeyword(keyword.getInputText().trim());
        body.setPriceRangeBegin(priceRangeBegin);
        body.setPriceRangeEnd(priceRangeEnd);
        body.setOnlyDiscounted(onlyDiscountedRadio.isChecked());
        body.setOnlyFreeShipment(onlyFreeShipmentRadio.isChecked());

        listener.onFilterUpdate(body);
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCategoriesSelected(ArrayList<CategoryModel> selectedCategoryModels) {

        // The returned list replaces categoryModels, so the category spinner title and the next
        // picker reflect the new flags.
        categoryModels = selectedCategoryModels;

        ArrayList<Integer> ids = new ArrayList<>();

        // With categories 3 and 7 selected, ids becomes [3, 7]. With nothing selected it becomes
        // an empty list, not null.
        for (CategoryModel model : selectedCategoryModels)
            if (model.isSelected)
                ids.add(model.getId());

        body.setCategoryIds(ids);
        spinnerCategory.setInputText(getCategorySpinnerTitle());
        // The brand list is fetched again for the new categories, and that response resets the
        // brand choice.
        updateBrands(ids);

    }

    @Override
    public void onBrandsSelected(ArrayList<FilteredBrand> filteredBrands) {

        ArrayList<Integer> ids = new ArrayList<>();

        // The ids come from the isSelected flags on brandModels, the list the brand picker was
        // given. For example, two flagged brands with ids 12 and 40 give [12, 40].
        for (FilteredBrand model : brandModels)
            if (model.isSelected)
                ids.add(model.getBrand().getId());

        body.setBrandIds(ids);
        spinnerBrand.setInputText(getBrandSpinnerTitle());

    }

    /**
     * Joins the names of the selected categories with ", " and then cuts the trailing two
     * characters. For example, "A, B, " has length 6, and substring(0, 4) gives "A, B". It returns
     * an empty string when nothing is selected and null when there is no category list.
     */
    private String getCategorySpinnerTitle() {

        if (categoryModels != null) {

            StringBuilder builder = new StringBuilder();

            for (CategoryModel model : categoryModels) {
                if (model.isSelected) {
                    builder.append(model.getName());
                    builder.append(", ");
                }
            }

            if (builder.length() > 0)
                builder = new StringBuilder(builder.substring(0, builder.length() - 2));

            return builder.toString();

        }
        return null;

    }

    /**
     * Builds the title the same way from the brand names, for example "X, " becomes "X".
     */
    private String getBrandSpinnerTitle() {

        StringBuilder builder = new StringBuilder();

        for (FilteredBrand model : brandModels) {
            if (model.isSelected) {
                builder.append(model.getBrand().getName());
                builder.append(", ");
            }
        }

        if (builder.length() > 0)
            builder = new StringBuilder(builder.substring(0, builder.length() - 2));

        return builder.toString();
    }

    private void updateBrands(ArrayList<Integer> ids) {

        // The request body carries only the category ids, and the values 0 and 100 are passed
        // through unchanged.
        ApiCall.dynamicFilter(new DynamicFilterBody(ids), 0, 100, new ApiListener<BaseResponse<DynamicFilterResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicFilterResponse> response) {
                // The list is refilled in place rather than replaced, so the caller and any picker
                // holding the same list see the new brands.
                brandModels.clear();
                brandModels.addAll(response.getData().getBrands());
                // Brand ids picked earlier may belong to the old list, so the brand filter is
                // reset, and the title is rebuilt from the flags on the new items.
                body.setBrandIds(null);
                spinnerBrand.setInputText(getBrandSpinnerTitle());
            }

            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * The activity that shows this fragment implements this, or a listener is passed to the
     * constructor. onFilterUpdate receives the same body object the fragment edited.
     */
    public interface FilterListener {

        void onFilterClear();

        void onFilterUpdate(DynamicFilterBody body);

    }

}
