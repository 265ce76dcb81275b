/*
 * Displays the activity_take_away layout and sets up no views, listeners or state of its own.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import jalnolix.com.nahaor.R;

public class TakeAwayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_away);
    }
}
