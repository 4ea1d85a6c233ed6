/*
 * Shows a screen with a title, a back image that finishes the activity, and a list of nine fixed
 * Chinese-language safety notes for using a charging pile. onCreate sets the layout, lets
 * initViews look up and wire the views, then fills a TextListAdapter and attaches it to the list.
 */
package org.brilaria.template.chargingmaps.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.charging.map.TextListAdapter;
import app.charging.map.res.RequestParams;
import app.charging.map.res.SystemServiceProvider;
import app.charging.map.res.UriFactory;

public final class ChargeKnowledgeActivity extends AppCompatActivity {

    public ImageView closeButton;
    public RecyclerView knowledgeList;
    public TextView titleView;
    public TextListAdapter adapter;

    public static final void onBackClick(ChargeKnowledgeActivity activity, View view) {
        activity.finish();
    }

    /**
     * Must run after setContentView, because the lookups search the content view. The null checks
     * let missing views be skipped.
     */
    public final void initViews() {
        this.titleView = this.findViewById(RequestParams.titleText);
        this.closeButton = this.findViewById(RequestParams.backImage);
        this.knowledgeList = this.findViewById(RequestParams.knowledgeRecycler);
        TextView title = this.titleView;
        if (title != null) {
            title.setText(this.getString(SystemServiceProvider.chargeKnowledgeTitle));
        }

        ImageView button = this.closeButton;
        if (button != null) {
            button.setOnClickListener(v -> onBackClick(this, v));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(UriFactory.activityChargeKnowledge);
        this.initViews();
        // The adapter is kept in the field and in a local variable, so items can be set before it
        // is attached.
        TextListAdapter listAdapter = this.adapter = new TextListAdapter(this);
        ArrayList<String> list = new ArrayList<>();
        // Each item carries its own number inside the text, so adding or removing one means
        // renumbering the rest by hand.
        list.add("1 请勿将易燃、易爆或可燃材料、化学物、可燃蒸汽等危险物品靠近充电桩；");
        list.add("2 保持充电枪头清洁干燥，如有脏污，请用清洁的干布擦拭，严禁带电时用手触碰充电枪芯；");
        list.add("3 严禁在充电枪或充电线缆存在缺陷、出现裂痕、磨损、破裂、充电线缆裸露等情况下使用充电桩，如有发现，请及时联系工作人员；");
        list.add("4 请勿试图拆卸、维修、改装充电桩，如有维修、改装需求，请联系工作人员，不正当的操作可能会造成损坏、漏水、漏电等情况；");
        list.add("5 严禁在充电过程中拔卸枪头，确保充电过程中的人生和车辆安全；");
        list.add("6 使用过程中如有什么异常情况，可立即按下急停按钮，切断所有输入输出电源；");
        list.add("7 如遇下雨打雷天气，请谨慎充电；");
        list.add("8 儿童请勿在充电过程中靠近、使用充电桩，以免造成伤害。");
        list.add("9 在充电过程中，车辆禁止行驶，只有在静止时才能进行充电。混合动力电车请熄火后再进行充电。");
        listAdapter.setItems(list);
        // Null-checked because initViews may not have found the list; in that case the filled
        // adapter is never shown.
        RecyclerView recycler = this.knowledgeList;
        if (recycler != null) {
            recycler.setAdapter(this.adapter);
        }

    }
}
