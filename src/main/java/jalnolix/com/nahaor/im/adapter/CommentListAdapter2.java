package jalnolix.com.nahaor.im.adapter;

import android.content.Context;

/**
 * The comment rows under a dynamic in the friends' list; the same rows as CommentListAdapter.
 */
public class CommentListAdapter2 extends CommentListAdapter {

    public CommentListAdapter2(Context context) {
        super(context);
    }
}
