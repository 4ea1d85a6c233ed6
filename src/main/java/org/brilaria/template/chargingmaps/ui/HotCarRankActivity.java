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
 * Static screen of the home's "hot rank" entry: the app's popular car brands (the list the my-car form offers) in
 * rank order, on the knowledge screen's layout.
 */
public final class HotCarRankActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UriFactory.activityChargeKnowledge);
        ((TextView) findViewById(RequestParams.titleText)).setText("热门车型排行");
        findViewById(RequestParams.backImage).setOnClickListener(v -> finish());
        String[] brands = {"几何汽车", "小鹏", "极星", "五菱宏光", "奔驰", "特斯拉", "理想", "比亚迪", "刺猬汽车", "一汽大众", "东风汽车", "蔚来"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < brands.length; i++) {
            list.add((i + 1) + " " + brands[i]);
        }
        TextListAdapter adapter = new TextListAdapter(this);
        adapter.setItems(list);
        ((RecyclerView) findViewById(RequestParams.knowledgeRecycler)).setAdapter(adapter);
    }
}
