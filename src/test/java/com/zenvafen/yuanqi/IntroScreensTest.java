/*
 * Robolectric tests for the car intro screens. The first test opens each one and checks its list
 * counts, titles, text, one bold span and the back button that finishes it. The second test puts
 * HomeFragment in a bare host and checks which activity each entry view starts.
 */
package com.zenvafen.yuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;
import com.zenvafen.yuanqi.ui.AddMyCarActivity;
import com.zenvafen.yuanqi.ui.ChargeUseNotesActivity;
import com.zenvafen.yuanqi.ui.CqBelroTecLifeActivity;
import com.zenvafen.yuanqi.ui.NewEnergySignificanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.carbon.ui.HomeFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntroScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passing 0 to measure means UNSPECIFIED with size 0. The layout then gives the list 1000 by
     * 4000 pixels, tall enough to bind view holders for the later positions read below.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void introScreensShowTheirTitlesPagesAndCardsAndBackCloses() {
        Activity makers = Robolectric.buildActivity(MakeIntroActivity.class).setup().get();
        RecyclerView pages = laidOut(makers, R.id.rv_make_intro);
        // The makers screen lists 10 pages.
        assertEquals(10, pages.getAdapter().getItemCount());
        TextView firstPage = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_make_intro_content);
        assertEquals(makers.getString(R.string.make_intro_text_1), firstPage.getText().toString());
        Spanned bold = (Spanned) firstPage.getText();
        // The StyleSpan covering the first character must end at offset 10, so exactly the first
        // ten characters carry that style.
        assertEquals(10, bold.getSpanEnd(bold.getSpans(0, 1, StyleSpan.class)[0]));
        makers.findViewById(R.id.layout_back).performClick();
        assertTrue(makers.isFinishing());

        Activity advantage = Robolectric.buildActivity(AdvantageCarActivity.class).setup().get();
        // This title is checked against a literal string, while the other screens are checked
        // against their string resources.
        assertEquals("新能源汽车的优势", text(advantage, R.id.tv_title));
        advantage.findViewById(R.id.iv_back).performClick();
        assertTrue(advantage.isFinishing());

        Activity notes = Robolectric.buildActivity(ChargeUseNotesActivity.class).setup().get();
        assertEquals(notes.getString(R.string.charge_use_notes_title), text(notes, R.id.tv_title));
        assertEquals(notes.getString(R.string.charge_use_notes_content), text(notes, R.id.tv_content));

        Activity significance = Robolectric.buildActivity(NewEnergySignificanceActivity.class).setup().get();
        assertEquals(significance.getString(R.string.new_energy_significance_title), text(significance, R.id.tv_title));

        Activity life = Robolectric.buildActivity(CqBelroTecLifeActivity.class).setup().get();
        assertEquals(life.getString(R.string.belro_tec_life_title), text(life, R.id.tv_title));
        RecyclerView cards = laidOut(life, R.id.rv_belro_tec);
        // The life screen shows 4 cards, and the last one, at position 3, has the title checked
        // below.
        assertEquals(4, cards.getAdapter().getItemCount());
        assertEquals("低碳出行", ((TextView) cards.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.item_low_carbon_life_title)).getText().toString());
        life.findViewById(R.id.iv_back).performClick();
        assertTrue(life.isFinishing());
    }

    @Test
    public void myCarOpensTheAddFormAndTheIntroScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment right away, so its views can be found without idling the
        // looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // Click i on the first array must start screen i on the second, so both arrays must keep
        // the same order and length.
        int[] entries = {R.id.car_info_img, R.id.make_intro_layout, R.id.advantage_car_layout, R.id.bottom_layout};
        Class<?>[] screens = {AddMyCarActivity.class, MakeIntroActivity.class, AdvantageCarActivity.class, ChargeUseNotesActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            // Each click leaves one recorded intent, and it is taken off before the next click.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
