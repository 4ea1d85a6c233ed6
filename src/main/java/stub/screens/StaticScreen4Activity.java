package stub.screens;

import android.app.Activity;
import android.os.Bundle;

public class StaticScreen4Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493775);
	}
}
