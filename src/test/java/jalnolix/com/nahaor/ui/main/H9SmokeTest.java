package jalnolix.com.nahaor.ui.main;

import org.junit.Test;
import org.robolectric.Robolectric;

import jalnolix.com.nahaor.AppTest;

public class H9SmokeTest extends AppTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        synchronized (backend().log) {
            for (String s : backend().log) System.out.println("LOG " + s);
        }
    }
}
