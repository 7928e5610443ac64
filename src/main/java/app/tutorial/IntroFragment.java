/*
 * Shows one tutorial page whose background image, logo image and two text lines come from four
 * strings passed through newInstance. The strings travel in the fragment's arguments, are copied
 * into fields in onCreate, and are applied in onCreateView. There the two image names are looked
 * up as drawable resources by name.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.bizcard.R;

public class IntroFragment extends Fragment {

    private String bgDrawableName, logoDrawableName, text1, text2;


    /**
     * Returns 0 when no drawable has that name. The fragment must be attached to an activity for
     * this to work.
     */
    private int getDrawableId(String strHinhAnh) {
        return getActivity().getResources().getIdentifier(strHinhAnh, "drawable", getActivity().getPackageName());
    }

    /**
     * The framework recreates fragments through this empty constructor, which is why the values
     * are passed as arguments rather than constructor parameters.
     */
    public IntroFragment() {

    }

    /**
     * The order matters: background drawable name, logo drawable name, first text, second text.
     */
    public static IntroFragment newInstance(String param1, String param2, String param3, String param4) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putString("param4", param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            bgDrawableName = getArguments().getString("param1");
            logoDrawableName = getArguments().getString("param2");
            text1 = getArguments().getString("param3");
            text2 = getArguments().getString("param4");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tutorial_content, container, false);

        RelativeLayout layoutImg = (RelativeLayout) view.findViewById(R.id.rl_intro_bg);
        ImageView img = (ImageView) view.findViewById(R.id.iv_intro_logo);
        TextView tvText1 = view.findViewById(R.id.tv_intro_text_01);
        TextView tvText2 =  view.findViewById(R.id.tv_intro_text_02);

        int id = getDrawableId(bgDrawableName);
        layoutImg.setBackgroundResource(id);
        img.setImageResource(getDrawableId(logoDrawableName));
        tvText1.setText(text1);
        tvText2.setText(text2);


        return view;
    }
}
