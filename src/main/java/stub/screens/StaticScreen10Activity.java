package stub.screens;

import android.app.Activity;
import android.os.Bundle;

public class StaticScreen10Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493782);
	}
}
