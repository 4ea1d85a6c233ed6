/*
 * Plain activity that inflates the activity_main layout in onCreate and does nothing else.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cdandroid.cqaccts.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MainActivity extends Activity {

    private final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
