/*
 * Builds a labelled text input from an inflated layout: a header TextView, an EditText, an error
 * TextView and an icon. Only the two-argument constructor runs init, which reads the XML
 * attributes, binds the children, sets up the input type and length limits, and then fills in the
 * header, error, input, hint and icon. The EditText border is redrawn from two places. The focus
 * listener switches it between focused and unfocused colours, and setErrorText switches it between
 * the error and neutral colours, so whichever ran last decides the border.
 */
package carparts.online.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import carparts.online.R;
import carparts.online.utils.ViewBackgroundHelper;

import java.util.Arrays;

/**
 * The child views are public fields, so callers may reach the EditText and the labels directly as
 * well as through the setters.
 */
public class ACAEditText extends ConstraintLayout {
    private static final int
            ATTR_headerText         = R.attr.headerText,
            ATTR_errorText          = R.attr.errorText,
            ATTR_inputText          = R.attr.inputText,
            ATTR_placeholderText    = R.attr.placeholderText,
            ATTR_inputIcon          = R.attr.inputIcon,
            ATTR_isCensored         = R.attr.isCensored,
            ATTR_isNumber           = R.attr.isNumber,
            ATTR_maximumSize        = R.attr.maximumSize
            ;


    public TextView headerTV, errorTV;
    public EditText inputET;
    public ImageView icon;

    public ACAEditText(Context context) {
        super(context);
    }

    /**
     * The only constructor that inflates the layout and binds the children. Views built with the
     * other two constructors leave those fields null.
     */
    public ACAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(
                context,
                attrs
        );
    }

    public ACAEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.aca_edit_text, this);

        int[] attrsArray = {
                ATTR_headerText,
                ATTR_errorText,
                ATTR_inputText,
                ATTR_placeholderText,
                ATTR_inputIcon,
                ATTR_isCensored,
                ATTR_isNumber,
                ATTR_maximumSize

                };

        // obtainStyledAttributes requires the attribute ids in ascending order
        Arrays.sort(attrsArray);

         CharSequence
                 headerText,
                 errorText,
                 inputText,
                 placeholderText;
         int         inputIcon,
                     maximumSize;
         boolean      isCensored,
                     isNumber;

        // No default style is passed here, so an attribute missing from the XML falls back to the
        // getter defaults: null text, a transparent icon, false flags and a maximum length of 50.
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);

        try {
            headerText          = (a.getText(   indexOf(ATTR_headerText      , attrsArray)));
            errorText           = (a.getText(   indexOf(ATTR_errorText       , attrsArray)));
            inputText           = (a.getText(   indexOf(ATTR_inputText       , attrsArray)));
            placeholderText     = (a.getText(   indexOf(ATTR_placeholderText , attrsArray)));
            inputIcon           =  a.getResourceId(indexOf(ATTR_inputIcon       , attrsArray), R.drawable.transparent);
            isCensored          = (a.getBoolean(indexOf(ATTR_isCensored      , attrsArray), false));
            isNumber            = (a.getBoolean(indexOf(ATTR_isNumber        , attrsArray), false));
            maximumSize         =  a.getInt(    indexOf(ATTR_maximumSize     , attrsArray), 50);
        }
        finally {
            a.recycle();
        }

        initComponents();
        // The properties are applied before the text is set, so an inputText taken from XML
        // already passes through the length filter chosen here.
        initComponentProperties(context, maximumSize, isCensored, isNumber);
        setHeaderText(headerText);
        // When the XML gives no errorText, the value is null, and this call sets the neutral
        // border and an empty error label.
        setErrorText(errorText);
        setInputText(inputText);
        setPlaceholderText(placeholderText);
        setImage(inputIcon);
    }

    /**
     * Finds the position of id in the sorted attribute array by linear search. It throws a
     * RuntimeException if id is absent; every ATTR constant here is included, so init's lookups
     * succeed.
     */
    private int indexOf(int id, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)   return i;
        }
        throw new RuntimeException("id " + id + " not in ids");
    }

    private void initComponents() {
        headerTV = findViewById(R.id.headerTV);
        errorTV = findViewById(R.id.errorTV);
        inputET = findViewById(R.id.inputET);
        icon = findViewById(R.id.icon);
        // Each focus change redraws the border, which replaces any error border that setErrorText
        // drew. The cursor is shown only while the field has focus.
        inputET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ViewBackgroundHelper.setEditTextBackground(inputET, "ffa104", "ffffff", 5);
            }
            else {
                ViewBackgroundHelper.setEditTextBackground(inputET, "E0E3E9", "ffffff", 5);
            }
            inputET.setCursorVisible(hasFocus);
        });
    }

    /**
     * Chooses one of four input modes from the two flags.
     */
    private void initComponentProperties(Context context, int maximumSize, boolean isCensored, boolean isNumber) {

        // setFilters replaces the whole filter array, so a later setFilters call discards this
        // maximumSize limit.
        inputET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maximumSize)});

        if (isCensored && !isNumber) {
            inputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else if (!isCensored && isNumber) {
            inputET.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputET.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(19);
            inputET.setFilters(FilterArray);
        }
        else if (isCensored && isNumber) {
            inputET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            inputET.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        }
        else {
            inputET.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public CharSequence getHeaderText() {
        return headerTV.getText();
    }

    public void setHeaderText(CharSequence value) {
        headerTV.setText(value);
    }

    public CharSequence getErrorText() {
        return errorTV.getText();
    }

    public void setErrorText(CharSequence value) {
        // Passing null is how the error is cleared: the border returns to the neutral colour and
        // the label is emptied. Any non-null value, even an empty one, draws the error border.
        if (value == null)  // resets the error
        {ViewBackgroundHelper.setEditTextBackground(inputET, "E0E3E9", "ffffff", 5); }
        else {ViewBackgroundHelper.setEditTextBackground(inputET, "FF4049", "ffffff", 5); }
        errorTV.setText(value);
    }

    public String getInputText() {
        // Always returns a String copy of the current text, never null.
        return inputET.getText().toString();
    }

    public void setInputText(CharSequence value) {
        inputET.setText(value);
    }

    public void setPlaceholderText(CharSequence value) {
        inputET.setHint(value);
    }

    public Drawable getImage() {
        return icon.getDrawable();
    }

    public void setImage(int imageResource) {
        icon.setImageResource(imageResource);
    }

}
