/*
 * Shows low-carbon living tips as a list of cards. onCreate inflates the layout and then runs
 * bindViews, which finds the title, back icon and RecyclerView. After that, setupAdapter fills a
 * CardAdapter from buildTips. bindViews must run first, because setupAdapter reads recyclerView
 * and would otherwise see null and attach nothing.
 */
package com.zenvafen.yuanqi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.belrotec.model.BelroTecLifeBean;
import app.belrotec.ui.adapter.CardAdapter;

import app.res.ids.ImageIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

public final class CqBelroTecLifeActivity extends AppCompatActivity {

    public TextView titleView;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public CardAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCqBelroTecLife);
        bindViews();
        setupAdapter();
    }

    public final void bindViews() {
        titleView = findViewById(ViewIds.tvTitle);
        backButton = findViewById(ViewIds.ivBack);
        recyclerView = findViewById(ViewIds.rvBelroTec);
        if (titleView != null) {
            titleView.setText(getString(StringIds.belroTecLifeTitle));
        }
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClick(this, view));
        }
    }

    /**
     * The adapter always gets its items, but it is attached only if the RecyclerView was found. No
     * layout manager is set here, so the layout has to supply one for the cards to appear.
     */
    public final void setupAdapter() {
        adapter = new CardAdapter(this);
        adapter.setItems(buildTips());
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds a new list on each call with four fixed tips, each made of an image id, a title and a
     * text. They come in the order clothing, diet, housing, travel, and that order is the order of
     * the cards.
     */
    public final ArrayList<BelroTecLifeBean> buildTips() {
        ArrayList<BelroTecLifeBean> items = new ArrayList<>();
        items.add(new BelroTecLifeBean(ImageIds.belroTecClothing, "低碳衣着", "少买衣服，并且尽可能选择棉、麻等质地的衣服；合理使用洗衣机，尽量手洗代替机洗；适量使用洗衣粉。"));
        items.add(new BelroTecLifeBean(ImageIds.belroTecDiet, "低碳饮食", "节约不浪费；少点外卖，减少或避免使用一次性餐具；饮酒适量，少抽烟。"));
        items.add(new BelroTecLifeBean(ImageIds.belroTecHousing, "低碳居住", "随手关灯，及时关闭不使用的电器；合理使用空调、电风扇等家电；减少使用一次性塑料袋和过度包装物。"));
        items.add(new BelroTecLifeBean(ImageIds.belroTecTravel, "低碳出行", "尽量选择乘坐公共交通系统、步行或骑行等方式出行，减少驾车出行的次数；选购汽车时，尽量选择小排量汽车。"));
        return items;
    }

    public static final void onBackClick(CqBelroTecLifeActivity activity, View view) {
        activity.finish();
    }
}
