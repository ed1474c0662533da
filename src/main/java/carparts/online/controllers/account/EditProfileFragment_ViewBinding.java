/*
 * Wires EditProfileFragment to its layout. The constructor finds each required view in source by
 * id, assigns it to the fragment's field, and attaches click listeners that call the fragment's
 * handler methods; unbind() undoes all of this. The four view fields keep the clickable views so
 * unbind() can detach their listeners. The constructor must run on an inflated layout that
 * contains every bound id, and unbind() may run only once per instance.
 */
package carparts.online.controllers.account;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.ACAEditText;

public class EditProfileFragment_ViewBinding implements Unbinder {
    private EditProfileFragment target;

    private View view7f090060;

    private View view7f0901ee;

    private View view7f0901ed;

    private View view7f09020a;

    /**
     * findRequiredView throws when an id is missing from source, using the description string to
     * name the field or method, so every id bound here must exist in the inflated layout.
     */
    public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.birthContainer, "field 'birthContainer' and method 'onBirthContainer'");
        target.birthContainer = view;
        view7f090060 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap opens a single date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthContainer();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        // Looked up as a plain View first, so the same object is both cast into the typed field
        // and kept for the listener.
        view = Utils.findRequiredView(source, R.id.radioMale, "field 'radioMale' and method 'onRadioMaleButtonClicked'");
        target.radioMale = Utils.castView(view, R.id.radioMale, "field 'radioMale'", RadioButton.class);
        view7f0901ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the handler can read its id and checked state.
                target.onRadioMaleButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioFemale, "field 'radioFemale' and method 'onRadioFemaleButtonClicked'");
        target.radioFemale = Utils.castView(view, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
        view7f0901ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioFemaleButtonClicked(p0);
            }
        });
        target.genderTV = Utils.findRequiredViewAsType(source, R.id.genderTV, "field 'genderTV'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ACAEditText.class);
        target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", ACAEditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", ACAEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ACAEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ACAEditText.class);
        target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'passwordAgain'", ACAEditText.class);
        target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.dateOfBirth, "field 'dateOfBirth'", ACAEditText.class);
        // The save button only gets a listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.save_button, "method 'onPressedSaveButton'");
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPressedSaveButton();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is kept because the field is cleared before the views are nulled.
        EditProfileFragment target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.birthContainer = null;
        target.radioGroup = null;
        target.radioMale = null;
        target.radioFemale = null;
        target.genderTV = null;
        target.name = null;
        target.surname = null;
        target.email = null;
        target.phone = null;
        target.password = null;
        target.passwordAgain = null;
        target.dateOfBirth = null;

        // Removing the listeners means views that outlive this binding no longer reach the
        // fragment through the anonymous listeners.
        view7f090060.setOnClickListener(null);
        view7f090060 = null;
        view7f0901ee.setOnClickListener(null);
        view7f0901ee = null;
        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
    }
}
