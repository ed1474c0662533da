package carparts.online.components;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import carparts.online.R;

/**
 * A radio button that a tap also unchecks, so it works as a yes/no box (accept terms, filters).
 * It uses the app's round checked/unchecked marks.
 */
public class ACARadioButton extends AppCompatRadioButton {

    public ACARadioButton(Context context) {
        super(context);
        init(context);
    }

    public ACARadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ACARadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        StateListDrawable button = new StateListDrawable();
        button.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, R.drawable.aca_radio_button_checked));
        button.addState(new int[]{}, ContextCompat.getDrawable(context, R.drawable.aca_radio_button_unchecked));
        setButtonDrawable(button);
    }

    /**
     * A plain RadioButton's toggle only checks; this one flips both ways.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
