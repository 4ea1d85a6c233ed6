/*
 * Robolectric tests of CarbonSavingFragment in a plain FragmentActivity. Typing into the input
 * updates two result views at once. The input is cut to ten digits before the point and one after
 * it. Two entry views start two other activities.
 */
package app.carbon.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cdandroid.cqaccts.R;
import com.zenvafen.yuanqi.ui.CqBelroTecLifeActivity;
import com.zenvafen.yuanqi.ui.NewEnergySignificanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarbonSavingFragmentTest {

    private FragmentActivity host;
    private EditText input;
    private TextView co2;
    private TextView second;

    @Before
    public void showCalculatorTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CarbonSavingFragment()).commitNow();
        input = host.findViewById(R.id.carbon_input);
        co2 = host.findViewById(R.id.co2_result);
        second = host.findViewById(R.id.miles_result);
    }

    @Test
    public void computesBothFiguresFromTypedInputAndShowsZeroWhenEmptied() {
        input.setText("2");
        // Results update as soon as the text is set: 2 gives 88.4 and 130, which is 44.2 and 65
        // per unit; emptying the input shows 0 in both.
        assertEquals("88.4", co2.getText().toString());
        assertEquals("130", second.getText().toString());

        input.setText("");
        assertEquals("0", co2.getText().toString());
        assertEquals("0", second.getText().toString());
    }

    @Test
    public void inputKeepsTenDigitsBeforeThePointAndOneAfterIt() {
        input.setText("1.25");
        // Extra decimals are cut, not rounded (1.25 becomes 1.2); the result uses the cut value,
        // 1.2 × 44.2 = 53.04, shown as "53".
        assertEquals("1.2", input.getText().toString());
        assertEquals("53", co2.getText().toString());

        input.setText("123456789012");
        // Twelve digits are cut to the first ten; with a fraction, only the integer part is cut
        // and ".5" is kept.
        assertEquals("1234567890", input.getText().toString());

        input.setText("123456789012.5");
        assertEquals("1234567890.5", input.getText().toString());

        input.setText(".");
        // A lone point gets a leading zero and counts as 0.
        assertEquals("0.", input.getText().toString());
        assertEquals("0", co2.getText().toString());
    }

    @Test
    public void entriesOpenTheSignificanceAndLowCarbonLifeScreens() {
        host.findViewById(R.id.primary_entry).performClick();
        // getNextStartedActivity hands out the recorded intents in order, one per call.
        assertEquals(NewEnergySignificanceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.secondary_entry).performClick();
        assertEquals(CqBelroTecLifeActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
