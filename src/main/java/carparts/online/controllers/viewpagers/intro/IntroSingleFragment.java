/*
 * Shows one intro page: a header, a description and an image, all taken from the fragment's
 * arguments under the three keys below.
 */
package carparts.online.controllers.viewpagers.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import carparts.online.R;

public class IntroSingleFragment extends Fragment {

    public static final String Header_Str = "Header_Str";
    public static final String Desc_Str = "Desc_Str";
    public static final String Image_Int = "Image_Int";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro_single, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments must be set before the view is created; without them, the getString call below
        // fails on null. A missing text key yields null, which shows as empty text. A missing
        // Image_Int yields 0, which sets no image.
        Bundle bundle = getArguments();

        TextView header = view.findViewById(R.id.header);
        header.setText(bundle.getString(Header_Str));

        TextView desc = view.findViewById(R.id.desc);
        desc.setText(bundle.getString(Desc_Str));

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(bundle.getInt(Image_Int));
    }
}
