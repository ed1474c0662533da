/*
 * Base for the app's screens: subclasses supply their view through onCreateViewACA, and this class
 * paints the shared background, binds ButterKnife views after creation and unbinds them when the
 * view is destroyed. The title, set by BaseActivity.fragmentOp, is pushed to the host's title bar
 * on every resume. The host must be a BaseActivity that implements OnFragmentInteractionListener.
 */
package carparts.online.bases;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import carparts.online.R;
import carparts.online.utils.ViewHelper;

public abstract class BaseFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;
    public String title = "UNNAMED";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Pans the host window when the keyboard opens instead of resizing it; getActivity is set
        // here because onCreate follows onAttach.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public abstract View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The background of the subclass's view is replaced with the shared fragment background color.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean hasHome) {

        View mainView = onCreateViewACA(inflater, container, savedInstanceState);
        mainView.setBackgroundColor(getResources().getColor(R.color.fragmentBackgroundColor));

        return mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return onCreateView(inflater, container, savedInstanceState, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        ViewHelper.setEditTextUnfocusable(view, getActivity());
    }


    @Override
    public void onResume() {
        //foregrounda gelince
        super.onResume();

        // Sends the title again each time the fragment comes back to the foreground.
        setTitle();
    }

    /**
     * Casts the host to BaseActivity, so hosting this fragment in another activity type fails
     * here.
     */
    public void setTitle() {
        ((BaseActivity) getActivity()).setFragmentTitle(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener; BaseActivity implements it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }


    public void startActivitySimply(Class className) {
        Intent intent = new Intent(getActivity(), className);
        startActivity(intent);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Uses the same cast as setTitle, for subclasses that need the host's helpers.
     */
    public BaseActivity getActivityOfThis() {
        return (BaseActivity) getActivity();
    }

}
