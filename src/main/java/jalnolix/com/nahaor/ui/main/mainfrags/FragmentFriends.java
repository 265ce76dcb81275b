/*
 * Shows the friends tab as a fragment whose content is just the frag_friends layout, with no data
 * or listeners.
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

public class FragmentFriends extends Fragment {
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
        // The layout is inflated once per fragment instance, and later onCreateView calls return
        // the same view. The layout's root must be a LinearLayout, or the cast throws.
        if (mVRoot == null) {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mVRoot = (LinearLayout) mInflater.inflate(R.layout.frag_friends, null);
        }
        return mVRoot;
    }
}
