/*
 * Lists the cities from a string array resource in a three-column grid. When a city is tapped, its
 * name is handed to ChargeMapFragment2 as the pending city and the activity closes.
 */
package org.brilaria.template.chargingmaps;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import kotlin.collections.ArraysKt;

import res.template.charging.app.RequestParams;
import res.template.charging.app.ArrayIds;
import res.template.charging.app.UriFactory;

import app.sellator.ui.ChargeMapFragment2;

import support.CityAdapter;

public final class SelectCityActivity extends AppCompatActivity
        implements OnItemClickListener {
    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
    public CityAdapter cityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(UriFactory.activity_select_city);

        String[] cityList = this.getResources().getStringArray(ArrayIds.city_list);
        CityAdapter listCityAdapter = new CityAdapter();

        // This activity is the item click listener, so taps go to onItemClick below.
        listCityAdapter.setOnItemClickListener(this);
        // asList wraps the resource array as the adapter's data, so item positions match the
        // array's indexes.
        List cityNames = ArraysKt.asList(cityList);
        listCityAdapter.setData$com_github_CymChad_brvah(cityNames);
        this.cityAdapter = listCityAdapter;
        RecyclerView recyclerView = (RecyclerView)this.findViewById(RequestParams.rv_city);
        recyclerView.setAdapter(this.cityAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?,?> adapter,
                            View view, int position) {
        CityAdapter cityAdapter = this.cityAdapter;
        List data = cityAdapter != null ? cityAdapter.getData(): null;
        // Reads the name at the tapped position from the adapter's data. If the adapter or its
        // data is null, String.valueOf turns that null into the text "null" before it is passed
        // on.
        String cityName = data != null ? (String)data.get(position) : null;
        cityName = String.valueOf(cityName);
        // The name is only stored for ChargeMapFragment2 to pick up; no activity result is set
        // before finish.
        ChargeMapFragment2.setPendingCityName(cityName);
        this.finish();
    }
}
