/*
 * Builds a read-only field that opens a bottom-sheet list when tapped, recording the picked row's
 * title and position. Its EditText takes no typed input; a click on focusContainer calls
 * openBottomDialog, which shows an ItemListDialogFragment built from arraySpinnerList. Callers
 * configure it through chained setters. The dialog needs both setFragmentManager and
 * setItemSelectedListener; with a fragment manager but no item listener, the setOnClick callback
 * runs instead. A pick writes the title into the field, stores its position and then notifies the
 * caller, and clearing the input text resets that position to null.
 */
package carparts.online.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import carparts.online.R;
import carparts.online.utils.ViewBackgroundHelper;
import carparts.online.widget.BottomDialogItemClickListener;
import carparts.online.widget.ItemListDialogFragment;
import carparts.online.widget.OnSpinnerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ACASpinner extends ConstraintLayout {
    private static final int
            ATTR_headerText         = R.attr.spn_headerText,
            ATTR_errorText          = R.attr.spn_errorText,
            ATTR_inputText          = R.attr.spn_inputText,
            ATTR_placeholderText    = R.attr.spn_placeholderText,
            ATTR_maximumSize        = R.attr.spn_maximumSize,
            ATTR_enabled            = R.attr.spn_enabled
            ;
    /**
     * Null means no row is chosen. It is set from the dialog's pick, cleared by setInputText with
     * an empty string, and can be set directly through its setter.
     */
    private Integer selectedSpinnerRowPosition = null;
    private BottomDialogItemClickListener defaultClickListener;
    private FragmentManager fragmentManager;
    /**
     * Holds the rows shown by the dialog, rebuilt by setArrayList; a new list is passed to the
     * dialog each time it opens.
     */
    private ArrayList<SpinnerModel> arraySpinnerList = new ArrayList<>();
    private OnSpinnerClickListener customClickListener;

    private TextView headerTV, errorTV;
    private EditText inputET;
    private ImageView icon;
    private View focusContainer;

    public ACASpinner(Context context) {
        super(context);
    }

    /**
     * The only constructor that inflates and binds the children; the other two leave every view
     * field null.
     */
    public ACASpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(
                context,
                attrs
        );
    }

    public ACASpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.aca_spinner, this);

        int[] attrsArray = {
                ATTR_headerText,
                ATTR_errorText,
                ATTR_inputText,
                ATTR_placeholderText,
                ATTR_maximumSize,
                ATTR_enabled

                };

        // obtainStyledAttributes requires the attribute ids in ascending order
        Arrays.sort(attrsArray);

         CharSequence
                 headerText,
                 errorText,
                 inputText,
                 placeholderText;
         int  maximumSize;
         boolean isEnabled;

        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);

        try {
            headerText          = (a.getText(   indexOf(ATTR_headerText     , attrsArray)));
            errorText           = (a.getText(   indexOf(ATTR_errorText      , attrsArray)));
            inputText           = (a.getText(   indexOf(ATTR_inputText      , attrsArray)));
            placeholderText     = (a.getText(   indexOf(ATTR_placeholderText, attrsArray)));
            maximumSize         =  a.getInt(    indexOf(ATTR_maximumSize    , attrsArray), 50);
            // Unlike the other attributes, enabled defaults to true, so a spinner declared without
            // it still opens its dialog.
            isEnabled           = a.getBoolean( indexOf(ATTR_enabled        , attrsArray), true);
        }
        finally {
            a.recycle();
        }

        initComponents(isEnabled);
        initComponentProperties(context, maximumSize);
        setHeaderText(headerText);
        setErrorText(errorText);
        setInputText(inputText);
        setPlaceholderText(placeholderText);
    }

    private int indexOf(int id, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)   return i;
        }
        throw new RuntimeException("id " + id + " not in ids");
    }

    /**
     * isEnabled is fixed here when the view is inflated; the click listener checks that value and
     * no shown method changes it later.
     */
    private void initComponents(boolean isEnabled) {
        focusContainer = findViewById(R.id.focusContainer);
        headerTV = findViewById(R.id.headerTV);
        errorTV = findViewById(R.id.errorTV);
        inputET = findViewById(R.id.inputET);
        icon = findViewById(R.id.icon);
        // TYPE_NULL, together with the hidden cursor, stops the field from taking typed text, so
        // the value can come only from the dialog or from setInputText.
        inputET.setInputType(InputType.TYPE_NULL);
        inputET.setCursorVisible(false);

        focusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEnabled){
                    openBottomDialog();
                }
            }
        });
    }

    /**
     * Does nothing at all unless a FragmentManager has been set, and that includes the custom
     * click callback. When both listeners are set, the item listener takes precedence and the
     * dialog is shown.
     */
    private void openBottomDialog() {
        if(fragmentManager != null){
            if(defaultClickListener != null){
                ItemListDialogFragment itemListDialogFragment = ItemListDialogFragment.newInstance(arraySpinnerList);
                itemListDialogFragment.setBottomDialogItemClickListener(new BottomDialogItemClickListener() {
                    @Override
                    public void onClickItem(int position, String title) {
                        // The title is written and the position stored before the caller's
                        // listener runs, so that listener can already read the new selection.
                        inputET.setText(title);
                        selectedSpinnerRowPosition = position;
                        defaultClickListener.onClickItem(position, title);
                    }
                });
                itemListDialogFragment.show(fragmentManager, "dialog");
            }else{
                if(customClickListener != null){
                    customClickListener.onClickSpinner();
                }
            }
        }

    }

    private void initComponentProperties(Context context, int maximumSize) {
        inputET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maximumSize)});
        inputET.setInputType(InputType.TYPE_NULL);
    }

    public ACASpinner setItemSelectedListener(BottomDialogItemClickListener defaultListener){
        defaultClickListener = defaultListener;
        return this;
    }

    public ACASpinner setOnClick(OnSpinnerClickListener onSpinnerClickListener){
        customClickListener = onSpinnerClickListener;
        return this;
    }

    public ACASpinner setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Clears and rebuilds the rows, wrapping each title in a SpinnerModel with the default colour.
     * A null list throws in the for-each, and the stored selection position is left unchanged.
     */
    public ACASpinner setArrayList(ArrayList<String> arrayList) {
        arraySpinnerList.clear();
        for (String spinnerTitle: arrayList) {
            arraySpinnerList.add(new SpinnerModel(spinnerTitle));
        }
        return this;
    }

    public Integer getSelectedSpinnerRowPosition() {
        return selectedSpinnerRowPosition;
    }

    /**
     * A null position also clears the hint, but the text already shown in the field stays.
     */
    public void setSelectedSpinnerRowPosition(Integer selectedSpinnerRowPosition) {
        if(selectedSpinnerRowPosition == null){
            setPlaceholderText("");
        }
        this.selectedSpinnerRowPosition = selectedSpinnerRowPosition;
    }

    public CharSequence getHeaderText() {
        return headerTV.getText();
    }

    /**
     * A null or empty value hides the header; a non-empty value leaves its current visibility as
     * it is.
     */
    public void setHeaderText(CharSequence value) {
        if(value==null){
            headerTV.setVisibility(GONE);
        }else if(value.toString().isEmpty()){
            headerTV.setVisibility(GONE);
        }
        headerTV.setText(value);
    }

    public CharSequence getErrorText() {
        return errorTV.getText();
    }

    /**
     * A null value clears the error, restoring the neutral border and emptying the label; any
     * other value draws the error border.
     */
    public void setErrorText(CharSequence value) {
        if (value == null)  // resets the error
        {ViewBackgroundHelper.setEditTextBackground(inputET, "E0E3E9", "ffffff", 5); }
        else {ViewBackgroundHelper.setEditTextBackground(inputET, "FF4049", "ffffff", 5); }
        errorTV.setText(value);
    }

    public CharSequence getInputText() {
        return inputET.getText().toString();
    }

    /**
     * Only an empty string resets the selection. Null and non-empty values leave
     * selectedSpinnerRowPosition as it was.
     */
    public void setInputText(CharSequence value) {
        if((value!=null)){
            if ((value.toString().isEmpty())) {
                selectedSpinnerRowPosition = null;
            }
        }
        inputET.setText(value);
    }

    public void setPlaceholderText(CharSequence value) {
        inputET.setHint(value);
    }

    /**
     * One row of the dialog list; it is Serializable so it can travel inside the list handed to
     * ItemListDialogFragment.newInstance.
     */
    public static class SpinnerModel implements Serializable {

        private String spinnerTitle;
        private int spinnerTitleColor;

        public SpinnerModel(String spinnerTitle) {
            this.spinnerTitle = spinnerTitle;
            // The title colour is stored as a colour resource id, not as a resolved colour int.
            spinnerTitleColor = R.color.dark;
        }

        public SpinnerModel(String spinnerTitle, int spinnerTitleColor) {
            this.spinnerTitle = spinnerTitle;
            this.spinnerTitleColor = spinnerTitleColor;
        }

        public String getSpinnerTitle() {
            return spinnerTitle;
        }

        public void setSpinnerTitle(String spinnerTitle) {
            this.spinnerTitle = spinnerTitle;
        }

        public int getSpinnerTitleColor() {
            return spinnerTitleColor;
        }

        public void setSpinnerTitleColor(int spinnerTitleColor) {
            this.spinnerTitleColor = spinnerTitleColor;
        }
    }

}
