/*
 * Fills the shared charge-knowledge layout with a fixed title and four car-type entries, then
 * lists them through a TextListAdapter set on the layout's recycler.
 */
package org.brilaria.template.chargingmaps.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.charging.map.TextListAdapter;
import app.charging.map.res.RequestParams;
import app.charging.map.res.UriFactory;

/**
 * Static screen of the home's "car types" entry: the kinds of new-energy cars, one entry each, on the knowledge
 * screen's layout.
 */
public final class NewEnergyCarTypesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title text, back image and recycler are looked up in this layout, so it has to be
        // set before any findViewById call below.
        setContentView(UriFactory.activityChargeKnowledge);
        ((TextView) findViewById(RequestParams.titleText)).setText("新能源车型");
        findViewById(RequestParams.backImage).setOnClickListener(v -> finish());
        ArrayList<String> list = new ArrayList<>();
        list.add("1 纯电动汽车（BEV）：完全由动力电池供电、电机驱动，行驶中零排放，靠充电桩补充电能；");
        list.add("2 插电式混合动力汽车（PHEV）：电池可外接充电，短途用电、长途用油；");
        list.add("3 增程式电动汽车（EREV）：电机驱动车轮，发动机只为电池发电，可充电也可加油；");
        list.add("4 燃料电池汽车（FCEV）：氢气在燃料电池中发电驱动，排放只有水，靠加氢站补充燃料。");
        TextListAdapter adapter = new TextListAdapter(this);
        // The list order is the display order, which matches the numbers written at the start of
        // each entry.
        adapter.setItems(list);
        ((RecyclerView) findViewById(RequestParams.knowledgeRecycler)).setAdapter(adapter);
    }
}
