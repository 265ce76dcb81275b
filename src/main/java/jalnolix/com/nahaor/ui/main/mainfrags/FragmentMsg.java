/*
 * Shows the messages tab as a fragment built from the frag_msg layout, with one click listener
 * attached to its test_share view.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jalnolix.com.nahaor.R;

public class FragmentMsg extends Fragment {
    private static final String TAG = "FragmentMe";
    private View mVRoot = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per fragment instance and reused afterwards. Its root must
        // be a LinearLayout for the cast to succeed.
        if (mVRoot == null) {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mVRoot = (LinearLayout) mInflater.inflate(R.layout.frag_msg, null);
        }
        // This runs on every onCreateView, so the listener is set again each time. frag_msg must
        // contain test_share, or this line throws.
        mVRoot.findViewById(R.id.test_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return mVRoot;
    }
}
