/*
 * Builds a composite button from an inflated layout holding a Button and an ImageView, styled from
 * XML attributes. init inflates the layout, reads the attributes into locals and recycles the
 * TypedArray. It then binds the child views, applies the text, font, size, background and colour,
 * and finally sets the icon. Touches and clicks on the inner layout are routed to the outer view's
 * own performClick, so click listeners set on the ACAButton fire. The public setters talk straight
 * to the bound children, so they work only after init has run.
 */
package carparts.online.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import carparts.online.R;
import carparts.online.utils.ViewBackgroundHelper;
import carparts.online.utils.ViewHelper;

import java.util.Arrays;

/**
 * The click target is this layout, not the inner Button; the inner views only supply text, styling
 * and the icon.
 */
public class ACAButton extends ConstraintLayout {
    /**
     * Styleable attribute ids kept as constants so that indexOf can find each one again after the
     * array is sorted.
     */
    private static final int
        ATTR_buttonText                       = R.attr.buttonText,
        ATTR_textFont                         = R.attr.textFont,
        ATTR_fillWithColorNotFocused          = R.attr.fillWithColorNotFocused,
        ATTR_borderColorNotFocused            = R.attr.borderColorNotFocused,
        ATTR_fillWithColorFocused             = R.attr.fillWithColorFocused,
        ATTR_borderColorFocused               = R.attr.borderColorFocused,
        ATTR_colorOfTextNotFocused            = R.attr.colorOfTextNotFocused,
        ATTR_colorOfTextFocused               = R.attr.colorOfTextFocused,
        ATTR_buttonIcon                       = R.attr.buttonIcon,
        ATTR_sizeOfText                       = R.attr.sizeOfText,
        ATTR_cornerRadii                      = R.attr.cornerRadii,
        ATTR_isAllCapped                      = R.attr.isAllCapped
        ;

    /**
     * Bound in initComponents, after the layout is inflated, and used by every text, colour and
     * background setter.
     */
    private Button button;
    private ImageView buttonIcon;

    public ACAButton(Context context) {
        this(context, null);
    }

    /**
     * Passes acaButtonStyle as the default style attribute, so values set in the theme under that
     * attribute fill in whatever the XML omits.
     */
    public ACAButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.acaButtonStyle);
    }

    public ACAButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init is given acaButtonStyle as its default style attribute, not the defStyleAttr
        // parameter.
        init(context, attrs, R.attr.acaButtonStyle);
    }

    /**
     * The order matters: the inflate must come before initComponents, because findViewById can
     * only find children once they are attached under this view.
     */
    private void init(Context context, AttributeSet attrs, int defAttrs) {
        inflate(context, R.layout.aca_button, this);

        // Sorting changes the positions in this array, so every read below looks up its index with
        // indexOf rather than relying on the order written here.
        int[] attrsArray = {
                ATTR_buttonText,
                ATTR_textFont,
                ATTR_fillWithColorNotFocused,
                ATTR_borderColorNotFocused,
                ATTR_fillWithColorFocused,
                ATTR_borderColorFocused,
                ATTR_colorOfTextNotFocused,
                ATTR_colorOfTextFocused,
                ATTR_buttonIcon,
                ATTR_sizeOfText,
                ATTR_cornerRadii,
                ATTR_isAllCapped
                };

        // obtainStyledAttributes requires the attribute ids in ascending order
        Arrays.sort(attrsArray);

        // buttonText starts as null so that it is definitely assigned even though it is read
        // inside the try.
        CharSequence
                buttonText                      = null;
        int         textFont,
                    fillWithColorNotFocused,
                    borderColorNotFocused,
                    fillWithColorFocused,
                    borderColorFocused,
                    colorOfTextNotFocused,
                    colorOfTextFocused,
                    buttonIcon;
        float       sizeOfText,
                    cornerRadii;
        boolean     isAllCapped;

        // The last argument, 0, means no default style resource; defaults come only from the
        // acaButtonStyle theme attribute and the fallbacks given to each getter.
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray, defAttrs, 0);
        // getColor takes its fallback as a colour, not as a resource id.
        int white = ResourcesCompat.getColor(context.getResources(), R.color.white, null);
        try {
            buttonText                  = a.getText(indexOf(ATTR_buttonText, attrsArray));
            textFont                    = a.getResourceId(  indexOf(ATTR_textFont                         , attrsArray), R.font.font_regular                          );
            fillWithColorNotFocused     = a.getColor(       indexOf(ATTR_fillWithColorNotFocused          , attrsArray), white                                        );
            borderColorNotFocused       = a.getColor(       indexOf(ATTR_borderColorNotFocused            , attrsArray), white                                        );
            fillWithColorFocused        = a.getColor(       indexOf(ATTR_fillWithColorFocused             , attrsArray), white                                        );
            borderColorFocused          = a.getColor(       indexOf(ATTR_borderColorFocused               , attrsArray), white                                        );
            colorOfTextNotFocused       = a.getColor(       indexOf(ATTR_colorOfTextNotFocused            , attrsArray), white                                        );
            colorOfTextFocused          = a.getColor(       indexOf(ATTR_colorOfTextFocused               , attrsArray), white                                        );
            // A missing icon falls back to a transparent drawable, so setIconImage always receives
            // a real resource id.
            buttonIcon                  = a.getResourceId(  indexOf(ATTR_buttonIcon                       , attrsArray), R.drawable.transparent                       );
            sizeOfText                  = a.getDimension(   indexOf(ATTR_sizeOfText                       , attrsArray), ViewHelper.dpToPx(14)                        );
            // The corner radius is read as a plain float, not a dimension, so it is passed on
            // without any unit conversion.
            cornerRadii                 = a.getFloat(       indexOf(ATTR_cornerRadii                      , attrsArray), 0                                            );
            isAllCapped                 = a.getBoolean(     indexOf(ATTR_isAllCapped                      , attrsArray), false                                        );
        }
        finally {
            // Recycling in finally returns the TypedArray to the pool even if a read throws; the
            // values are already copied into locals.
            a.recycle();
        }

        initComponents();
        initComponentProperties(context, buttonText, textFont, colorOfTextNotFocused, colorOfTextFocused, sizeOfText, isAllCapped, fillWithColorNotFocused,
                                borderColorNotFocused, fillWithColorFocused, borderColorFocused, cornerRadii);
        // setButtonText and setIconImage go through the public setters, so XML values and runtime
        // calls take the same path.
        setButtonText(buttonText);
        setIconImage(buttonIcon);
    }

    /**
     * A linear search over the sorted ids that returns the position of id. It throws a
     * RuntimeException when id is missing; every ATTR constant is placed in attrsArray, so the
     * lookups in init all succeed.
     */
    private int indexOf(int id, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)   return i;
        }
        throw new RuntimeException("id " + id + " not in ids");
    }

    private void initComponents() {
        button = findViewById(R.id.aca_button);
        buttonIcon = findViewById(R.id.button_icon);
        // Clicks on the root child view are re-raised as clicks on ACAButton itself, so callers
        // register listeners on the compound view.
        findViewById(R.id.parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                ACAButton.this.performClick();
            }
        });
    }

    private void initComponentProperties(Context context, CharSequence buttonText, int textFont, int colorOfTextNotFocused,
                                         int colorOfTextFocused, float sizeOfText, boolean isAllCapped, int fillWithColorNotFocused,
                                         int borderColorNotFocused, int fillWithColorFocused, int borderColorFocused, float cornerRadii)
    {
        button.setAllCaps(isAllCapped);

        button.setText(buttonText);

        // getDimension returned pixels (the 14 dp default is given in pixels too). They are
        // truncated to int, converted by pxToDp and applied as dip, so any fractional part is
        // dropped first.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewHelper.pxToDp((int)sizeOfText));
        // getFont may return null, and in that case the Button keeps its default typeface.
        Typeface typeface = ResourcesCompat.getFont(context, textFont);
        if (typeface != null) {
            button.setTypeface(typeface);
        }

        setButtonBackground(
            fillWithColorNotFocused,
            borderColorNotFocused,
            fillWithColorFocused,
            borderColorFocused,
            cornerRadii);

        // Only the not-focused text colour is applied, and it covers every state of the inner
        // Button.
        setTextColor(colorOfTextNotFocused);
    }

    /**
     * Each ARGB int is turned into hex before it reaches the helper. For example, opaque white
     * 0xFFFFFFFF becomes "ffffffff". A colour with a zero leading nibble loses its leading zeros,
     * so 0x00FF0000 becomes "ff0000".
     */
    public void setButtonBackground(int fillWithColorNotFocused, int borderColorNotFocused, int fillWithColorFocused, int borderColorFocused, float cornerRadii) {
        ViewBackgroundHelper.setButtonBackground(button,
                Integer.toHexString(fillWithColorNotFocused),
                Integer.toHexString(borderColorNotFocused),
                Integer.toHexString(fillWithColorFocused),
                Integer.toHexString(borderColorFocused),
                cornerRadii);
    }

    public void setTextColor(int colorOfTextNotFocused) {
        button.setTextColor(colorOfTextNotFocused);
    }

    /**
     * Every touch action returns true, so this view keeps receiving the whole gesture. Only
     * ACTION_UP fires a click, and the raw getAction value is compared.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return performClick();
        }
        return true;
    }

    /**
     * Overridden only to delegate, so that onTouchEvent and the forwarded inner clicks share one
     * click path.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public CharSequence getButtonText() {
        return button.getText();
    }

    public void setButtonText(CharSequence value) {
        button.setText(value);
    }

    /**
     * Returns whatever drawable the icon view holds, which is the transparent one when no icon was
     * configured.
     */
    public Drawable getImage() {
        return buttonIcon.getDrawable();
    }

    public void setIconImage(int imageResource) {
        buttonIcon.setImageResource(imageResource);
    }
}
