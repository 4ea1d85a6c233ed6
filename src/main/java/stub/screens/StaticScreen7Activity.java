/*
 * Static screen that inflates activity_static_screen_7 on creation and holds no state or other
 * behavior.
 */
package stub.screens;

import android.app.Activity;
import android.os.Bundle;

import com.cdandroid.cqaccts.R;

public class StaticScreen7Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_static_screen_7);
	}
}
