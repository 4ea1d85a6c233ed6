/*
 * Lists the saved stations. onCreate binds the title bar and RecyclerView through initViews. It
 * then parses the JSON list stored under "charge_json" in the "yuan_qi_charge" preferences and
 * shows it through a ChargeListAdapter2 with spacing between items.
 */
package org.brilaria.template.chargingmaps.save;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

import lib.charge.base.res.RId;
import lib.charge.base.res.RLayout;
import lib.charge.base.res.RString;

import org.brilaria.template.chargingmaps.ItemSpacingDecoration;
import app.sellator.ui.ChargeListTypeToken;
import app.charging.map.ChargeListAdapter2;

public final class ChargeSaveActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    public static final void onBackClick(ChargeSaveActivity activity, View view) {
        activity.finish();
    }

    /**
     * Must run before onCreate reads the recyclerView field. The title view is dereferenced
     * directly, so the layout must contain title_text.
     */
    public final void initViews() {
        ((TextView)findViewById(RId.title_text)).setText(getString(RString.saved_title));
        ImageView imageView = (ImageView)findViewById(RId.title_back);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
        this.recyclerView = (RecyclerView)findViewById(RId.saved_list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(RLayout.activity_charge_save);
        initViews();
        RecyclerView recyclerView = this.recyclerView;
        // If saved_list is missing from the layout, none of the list setup runs and the screen
        // shows only the title bar.
        if (recyclerView != null) {
            BaseQuickAdapter<ChargeBean, BaseViewHolder> adapter = new ChargeListAdapter2();
            SharedPreferences prefs = getSharedPreferences("yuan_qi_charge", 0);
            List<ChargeBean> chargeList = new ArrayList<>();
            // The list is read once per onCreate, so favorites changed in ChargeInfoActivity
            // appear here only when this activity is created again. A missing or empty value gives
            // an empty list.
            final String string = prefs.getString("charge_json", "");
            if (!(string == null || string.length() == 0)) {
                final Gson gson = new Gson();
                try {
                    List<ChargeBean> parsed = gson.fromJson(string, new ChargeListTypeToken().getType());
                    if (parsed != null) {
                        chargeList = parsed;
                    }
                } catch (Throwable th) {
                    // Unreadable saved data keeps the empty list
                }
            }
            // The parsed list is given to the adapter before the adapter is attached to the
            // RecyclerView.
            adapter.setData$com_github_CymChad_brvah(chargeList);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(recyclerView));
        }

    }
}
