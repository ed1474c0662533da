/*
 * Shows the vehicles in an expandable list built on ExpandableRecyclerAdapter. The flat item list
 * starts with a title row, then has a parent row for each vehicle with brand, model, type and
 * power, followed by a child row with cylinder capacity, years of construction, model name and
 * criteria. The constructor builds this list once and hands it to setItems, and binding later
 * reads items from the base class's visibleItems by adapter position. Parent holders give their
 * icon view to the base ParentViewHolder and call its bind first. Rows alternate between two
 * background colours by position.
 */
package carparts.online.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import carparts.online.R;
import carparts.online.models.SupportedVehicle;
import carparts.online.utils.ExpandableRecyclerAdapter;

import java.util.ArrayList;

public class SupportedVehiclesAdapter extends ExpandableRecyclerAdapter<SupportedVehiclesAdapter.ExpandableListItem> {

    public SupportedVehiclesAdapter(Context context, ArrayList<SupportedVehicle> supportedVehicles) {
        super(context);
        // The items must be set here, before any row is bound, because binding reads from the base
        // class's item state.
        setItems(buildItems(supportedVehicles));
    }

    @Override
    public SupportedVehiclesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than parent or child inflates the title layout, which covers the
        // title item built with cell type 999.
        switch (viewType) {
            case TYPE_PARENT:
                return new SupportedVehicleParentViewHolder(inflate(R.layout.row_supported_vehicles_parent, parent));
            case TYPE_CHILD:
                return new SupportedVehicleChildViewHolder(inflate(R.layout.row_supported_vehicles_child, parent));
            default:
                return new SupportedVehicleTitleViewHolder(inflate(R.layout.row_supported_vehicles_title, parent));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CHILD:
                SupportedVehicleChildViewHolder childViewHolder = (SupportedVehicleChildViewHolder) holder;
                childViewHolder.bind(position);
                break;

            case TYPE_PARENT:
                SupportedVehicleParentViewHolder parentViewHolder = (SupportedVehicleParentViewHolder) holder;
                parentViewHolder.bind(position);
                break;

            // The title holder is the fallback, so the cast holds for every type that
            // onCreateViewHolder sent to its default branch.
            default:
                SupportedVehicleTitleViewHolder titleViewHolder = (SupportedVehicleTitleViewHolder) holder;
                titleViewHolder.bind();
                break;

        }
    }

    // A title row first, then an expandable parent row and its detail row per vehicle
    private ArrayList<ExpandableListItem> buildItems(ArrayList<SupportedVehicle> supportedVehicles) {
        ArrayList<ExpandableListItem> items = new ArrayList<>();
        // The title item uses the no-argument constructor and carries no text.
        items.add(new ExpandableListItem());
        for (SupportedVehicle supportedVehicle : supportedVehicles) {
            items.add(new ExpandableListItem(TYPE_PARENT, supportedVehicle.getManufacturerName(),
                    supportedVehicle.getModelName(), supportedVehicle.getType(), supportedVehicle.getPower()));

            // Each child directly follows its parent in the flat list. Its sase field receives the
            // model name, not a separate value.
            items.add(new ExpandableListItem(TYPE_CHILD, supportedVehicle.getCylinderCapacity(),
                    supportedVehicle.getYearsOfConstruction(), supportedVehicle.getModelName(), supportedVehicle.getVehicleCriterias()));
        }
        return items;
    }

    public static class ExpandableListItem extends ExpandableRecyclerAdapter.ListItem {
        /**
         * Only the four fields that match the cell type are filled; the other four stay null.
         */
        public String brand, model, type, power, cylinderCapacity, yearsOfConstruction, sase, ozellikler;

        public ExpandableListItem() {
            super(999);
        }

        /**
         * The meaning of str1 to str4 depends on cellType, and for any other cell type all the
         * fields stay null.
         */
        public ExpandableListItem(int cellType, String str1, String str2, String str3, String str4) {
            super(cellType);

            switch (cellType) {
                case TYPE_PARENT:
                    this.brand = str1;
                    this.model = str2;
                    this.type = str3;
                    this.power = str4;
                    break;

                case TYPE_CHILD:
                    this.cylinderCapacity = str1;
                    this.yearsOfConstruction = str2;
                    this.sase = str3;
                    this.ozellikler = str4;
                    break;

            }
        }
    }


    public class SupportedVehicleTitleViewHolder extends ViewHolder {

        SupportedVehicleTitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Nothing to fill; the title layout's content is fixed.
         */
        void bind() {
        }
    }


    public class SupportedVehicleParentViewHolder extends ParentViewHolder {
        ImageView icon;
        TextView tv_brand, tv_model, tv_type, tv_power;

        SupportedVehicleParentViewHolder(View view) {
            // The icon view is passed to the base ParentViewHolder and is also kept in the icon
            // field.
            super(view, view.findViewById(R.id.icon));
            tv_brand = view.findViewById(R.id.tv_brand);
            tv_model = view.findViewById(R.id.tv_model);
            tv_type = view.findViewById(R.id.tv_type);
            tv_power = view.findViewById(R.id.tv_power);
            icon = view.findViewById(R.id.icon);
        }

        @Override
        public void bind(int position) {
            // The base bind runs first, then the texts are set from the same visibleItems entry.
            super.bind(position);
            ExpandableListItem expandableListItem = visibleItems.get(position);
            tv_brand.setText(expandableListItem.brand);
            tv_model.setText(expandableListItem.model);
            tv_type.setText(expandableListItem.type);
            tv_power.setText(expandableListItem.power);
            // Parents at even positions are pale grey, and children at odd positions are. Example:
            // a parent at 1 and its child at 2 are both white, while a parent at 2 and its child
            // at 3 are both pale grey, so a parent and the child shown right after it share a
            // colour.
            itemView.setBackgroundColor(position % 2 == 0 ? tv_brand.getResources().getColor(R.color.pale_grey_light) : tv_brand.getResources().getColor(R.color.white));
        }
    }

    public class SupportedVehicleChildViewHolder extends ViewHolder {
        TextView tv_volume, tv_year, tv_sase, tv_feature;

        SupportedVehicleChildViewHolder(View view) {
            super(view);
            tv_volume = view.findViewById(R.id.tv_volume);
            tv_year = view.findViewById(R.id.tv_year);
            tv_sase = view.findViewById(R.id.tv_sase);
            tv_feature = view.findViewById(R.id.tv_feature);
        }

        void bind(int position) {
            ExpandableListItem expandableListItem = visibleItems.get(position);
            tv_volume.setText(expandableListItem.cylinderCapacity);
            tv_year.setText(expandableListItem.yearsOfConstruction);
            tv_sase.setText(expandableListItem.sase);
            tv_feature.setText(expandableListItem.ozellikler);
            itemView.setBackgroundColor(position % 2 == 1 ? tv_volume.getResources().getColor(R.color.pale_grey_light) : tv_volume.getResources().getColor(R.color.white));
        }
    }
}
