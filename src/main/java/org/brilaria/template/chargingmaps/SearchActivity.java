/*
 * Shows a list of charging stations passed in through the launching Intent, lets the user reorder
 * it by distance, by price or back to the plain list, and runs a city search. The radio buttons
 * and onCreate never sort directly: they post a message to a main-thread Handler, and its branches
 * reorder the shared chargeBeans list and give it to the adapter. A sort message that is handled
 * while mAdapter is still null is dropped, so bindViews has to run before any sort is queued. The
 * search button shows a fixed-size loading dialog and passes the typed city to SearchHelper.
 */
package org.brilaria.template.chargingmaps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

import res.template.charging.app.RequestParams;
import res.template.charging.app.UriFactory;

import app.sellator.ui.ChargeMapFragment;

import support.CacheRegistry;
import app.charging.map.ChargeListAdapter2;
import app.media.path.DialogHolder;
import support.DialogManager;
import app.charging.map.DistanceComparator;
import kotlin.collections.CollectionsKt;
import app.charging.map.PriceComparator;
import app.charging.map.PriceFormatter;
import app.charging.map.SearchHelper;

public final class SearchActivity extends AppCompatActivity
    implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the stations being shown. onCreate may replace it with the list from the Intent, and
     * the distance and price sorts reorder it in place, so its order carries over from one sort to
     * the next.
     */
    public List<ChargeBean> chargeBeans = new ArrayList<>();
    public LinearLayout mSearchLayout;
    public LinearLayout mResultLayout;
    public ImageView mClearIv;
    public EditText mSearchTv;
    public RadioGroup mTypeRG;
    public ChargeListAdapter2 mAdapter;
    /**
     * Current sort mode: 2 is distance, 1 is price and 0 is show all. The handler writes these
     * codes, and onCreate reads the same codes from the "charge_type" extra.
     */
    public int mSortType = 2;
    /**
     * onCreate replaces this with the "charge_city" extra, which may be null. The search click
     * replaces it with the text of the search field.
     */
    public String mCity = "北京";
    /**
     * Built on this activity; the search click stores the loading dialog in its dialog and
     * dialogHolder fields.
     */
    public final DialogManager dialogManager;
    public SearchActivity() {
        super();
        this.dialogManager = new DialogManager(this);
        // Bound to the main looper, so every sort runs on the UI thread after the code that posted
        // it returns. For onCreate, this means the first sort is applied only after onCreate
        // finishes.
        Looper looper = Looper.getMainLooper();
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes are 1 for distance, 2 for price and 3 for the unsorted list. Any
                // other code, or a null message, leaves the list untouched.
                Integer what = msg == null ? null : msg.what;
                if (what == null || what != 1) {
                    if (what != null && what == 2) {
                        mSortType = 1;
                        ChargeListAdapter2 adapter;
                        if ((adapter = mAdapter) == null) {
                            return;
                        }

                        List<ChargeBean> sortedList;

                        if (chargeBeans == null) {
                            sortedList = new ArrayList<>();
                        } else {
                            // PriceComparator first orders the whole list in place. The loop below
                            // then splits it without changing relative order, so the comparator's
                            // order holds inside each group. For example, if the comparator yields
                            // A (price 0), B (0.8), C (1.2), the shown order becomes B, C, A.
                            Collections.sort(chargeBeans, new PriceComparator());
                            List<ChargeBean> pricedList = new ArrayList<>();
                            ArrayList<ChargeBean> freeList = new ArrayList<>();

                            // charges with a price come first, free ones after them
                            for (ChargeBean chargeBean : chargeBeans) {
                                // A parsed price of zero or less counts as free and goes to
                                // freeList.
                                if (PriceFormatter.Companion.parsePrice(chargeBean.getElectricizePrice()) > 0.0D) {
                                    pricedList.add(chargeBean);
                                } else {
                                    freeList.add(chargeBean);
                                }
                            }

                            // The combined result is a new list object, so in this mode the
                            // adapter does not share chargeBeans.
                            pricedList.addAll(freeList);
                            sortedList = pricedList;
                        }

                        adapter.setData$com_github_CymChad_brvah(sortedList);
                        adapter.notifyDataSetChanged();
                    } else if (what != null && what == 3) {
                        mSortType = 0;
                        ChargeListAdapter2 adapter;
                        if ((adapter = mAdapter) == null) {
                            return;
                        }

                        // Copies chargeBeans without sorting. The distance and price sorts reorder
                        // chargeBeans in place, so this copy shows whatever order the last of
                        // those sorts left, not the order the list arrived in.
                        List<ChargeBean> allList = CollectionsKt.toMutableList(chargeBeans);
                        adapter.setData$com_github_CymChad_brvah(allList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    mSortType = 2;
                    ChargeListAdapter2 adapter;
                    if ((adapter = mAdapter) == null) {
                        return;
                    }

                    // The toast is only a warning; the sort still runs with whatever
                    // DistanceComparator does when no last location exists.
                    if (ChargeMapFragment.lastLocation == null) {
                        ShadowToast.show(Toast.makeText(SearchActivity.this, "定位失败，无法按距离排序", Toast.LENGTH_SHORT));
                    }

                    // Sorts chargeBeans itself and gives that same list object to the adapter. The
                    // adapter and the activity then share one list until another mode replaces the
                    // adapter data.
                    List<ChargeBean> distanceList = chargeBeans;
                    Collections.sort(distanceList, new DistanceComparator());
                    adapter.setData$com_github_CymChad_brvah(distanceList);
                    adapter.notifyDataSetChanged();
                }

            }
        };
    }

    /**
     * Assigned in the constructor, so the sort methods below can post to it as soon as the
     * activity exists.
     */
    public final Handler handler;

    /**
     * Each of these three methods only queues a message; the sort happens when the handler reaches
     * it.
     */
    public final void sortByDistance() {
        handler.sendEmptyMessage(1);
    }

    public final void sortByPrice() {
        handler.sendEmptyMessage(2);
    }

    public final void sortByShowAll() {
        handler.sendEmptyMessage(3);
    }

    /**
     * onCreate calls this right after setContentView and before any sort is queued. From then on
     * the adapter exists and the sort buttons route to onCheckedChanged.
     */
    public final void bindViews() {
        mSearchLayout = findViewById(RequestParams.ll_search);
        mResultLayout = findViewById(RequestParams.ll_result);
        mClearIv = findViewById(RequestParams.iv_clear);
        mSearchTv = findViewById(RequestParams.et_search);
        mTypeRG = findViewById(RequestParams.rg_type);
        ((RadioButton)this.findViewById(RequestParams.rb_distance)).setOnCheckedChangeListener(this);
        ((RadioButton)this.findViewById(RequestParams.rb_price)).setOnCheckedChangeListener(this);
        ((RadioButton)this.findViewById(RequestParams.rb_all)).setOnCheckedChangeListener(this);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(RequestParams.rv_charge);
        this.mAdapter = new ChargeListAdapter2();

        recyclerView.setAdapter(this.mAdapter);
        // Passes the RecyclerView itself, so the decoration can read the spacing dimension from
        // its resources.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(recyclerView));
        ((ImageView)this.findViewById(RequestParams.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView)this.findViewById(RequestParams.tv_show_result)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Swaps the search panel for the result panel.
                if (mSearchLayout != null) {
                    mSearchLayout.setVisibility(View.GONE);
                }

                if (mResultLayout != null) {
                    mResultLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        ((TextView)this.findViewById(RequestParams.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Returns result code 1 to the caller, then closes through the normal back
                // handling.
                setResult(1);
                onBackPressed();
            }
        });
        ((TextView)this.findViewById(RequestParams.tv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EditText searchTv = mSearchTv;
                // When the field is empty, mCity becomes empty and the click does nothing further.
                mCity = String.valueOf(searchTv == null ? null : searchTv.getText());
                if (!TextUtils.isEmpty(mCity)) {
                    // 显示加载弹窗
                    DialogManager manager = dialogManager;
                    // Inflated with a null parent because the dialog supplies its own window. The
                    // manager's context is this activity.
                    View dialogView = LayoutInflater.from(manager.context).inflate(UriFactory.dialog_loading, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
                    builder.setView(dialogView);
                    AlertDialog createdDialog = builder.create();
                    manager.dialogHolder = new DialogHolder(createdDialog);
                    manager.dialog = manager.dialogHolder.dialog;
                    manager.dialog.show();

                    AlertDialog shownDialog = manager.dialog;
                    Window window;
                    WindowManager.LayoutParams attributes;
                    // The layout attributes are read from the shown dialog's window and written
                    // back below with setAttributes, which applies the new size.
                    if (shownDialog != null && (window = shownDialog.getWindow()) != null) {
                        attributes = window.getAttributes();
                    } else {
                        attributes = null;
                    }

                    AlertDialog dialog = manager.dialog;
                    if (dialog != null) {
                        if (attributes != null) {
                            // applyDimension multiplies by the screen density, so 120dp becomes
                            // 240px at density 2.0 and 360px at 3.0. Width and height use the same
                            // value, which gives a square dialog.
                            attributes.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F,
                                    dialog.getContext().getResources().getDisplayMetrics());
                        }
                        if (attributes != null) {
                            attributes.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F,
                                    dialog.getContext().getResources().getDisplayMetrics());
                        }
                        // Because the dialog is not cancelable, neither the back key nor a touch
                        // outside dismisses it.
                        dialog.setCancelable(false);
                        Window attributesWindow = dialog.getWindow();
                        if (attributesWindow != null) {
                            attributesWindow.setAttributes(attributes);
                        }
                        Window gravityWindow = dialog.getWindow();
                        if (gravityWindow != null) {
                            gravityWindow.setGravity(Gravity.CENTER);
                        }
                        Window backgroundWindow = dialog.getWindow();
                        if (backgroundWindow != null) {
                            // A null background drawable removes the window's default background,
                            // so only the inflated loading layout draws.
                            backgroundWindow.setBackgroundDrawable(null);
                        }
                    }

                    // Starts the search for mCity and passes a CacheRegistry bound to this
                    // activity. The loading dialog shown above is not dismissed in this method.
                    SearchHelper.INSTANCE.search("https://feedback-api.example/charger/search", mCity, new CacheRegistry(SearchActivity.this));
                }
            }
        });
        ImageView clearIv = mClearIv;
        if (clearIv != null) {
            // Clearing the text also fires the text watcher below, which hides this icon again.
            clearIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EditText searchTv = mSearchTv;
                    if (searchTv != null) {
                        searchTv.setText("");
                    }

                }
            });
        }

        EditText searchTv = mSearchTv;
        if (searchTv != null) {
            searchTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon shows only while the field holds at least one character; a
                    // null sequence counts as empty.
                    boolean isVisible = s == null ? false : s.length() > 0;
                    if (isVisible) {
                        if (mClearIv != null) {
                            mClearIv.setVisibility(View.VISIBLE);
                        }
                    } else if (mClearIv != null) {
                        mClearIv.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A group change also fires here for the button being unchecked, with isChecked false, and
        // that call is ignored. As a result, each selection queues only one sort.
        if (isChecked) {
            // The button id is matched against the three sort buttons; an unknown id does nothing.
            Integer buttonId = buttonView == null ? null : buttonView.getId();
            int checkId = RequestParams.rb_distance;
            if (buttonId == null || buttonId != checkId) {
                checkId = RequestParams.rb_price;
                if (buttonId == null || buttonId != checkId) {
                    checkId = RequestParams.rb_all;
                    if (buttonId != null && buttonId == checkId) {
                        sortByShowAll();
                    }
                } else {
                    sortByPrice();
                }
            } else {
                sortByDistance();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(UriFactory.activity_search);
        this.bindViews();
        // If the extra is absent, chargeBeans keeps its empty starting list.
        Serializable chargeList = this.getIntent().getSerializableExtra("charge_list");
        if (chargeList != null) {
            // a list that can't be read is ignored
            try {
                // The unchecked cast fails only if the extra is not a List, and it fails before
                // the assignment, so chargeBeans stays empty. Element types are not checked at
                // this point.
                chargeBeans = (List<ChargeBean>) chargeList;
                List<ChargeBean> list = chargeBeans;
                boolean isEmpty;
                if (list != null && !list.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (isEmpty) {
                    ChargeListAdapter2 adapter = mAdapter;
                    if (adapter != null) {
                        // An empty list gets a fresh adapter list. A non-empty one is handed over
                        // as the same object, so later in-place sorts of chargeBeans also reorder
                        // the adapter's data.
                        adapter.setData$com_github_CymChad_brvah(new ArrayList<>());
                    }
                } else {
                    ChargeListAdapter2 adapter = mAdapter;
                    if (adapter != null) {
                        adapter.setData$com_github_CymChad_brvah(chargeBeans);
                    }
                }

                ChargeListAdapter2 adapter = mAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable ignored) {
            }
        }

        // Defaults to 0 (show all) when the extra is absent. The switch below handles only 0, 1
        // and 2, so any other value queues no sort and checks no button.
        mSortType = this.getIntent().getIntExtra("charge_type", 0);
        // getStringExtra returns null when the extra is missing, and the check below treats null
        // like an empty city.
        mCity = this.getIntent().getStringExtra("charge_city");
        if (ChargeMapFragment.lastLocation == null) {
            ShadowToast.show(Toast.makeText(this, "定位失败，无法按距离排序", Toast.LENGTH_SHORT));
        }

        TextUtils.isEmpty("https://feedback-api.example/charger/search");
        String city = mCity;
        if (city == null || city.length() == 0) {
            LinearLayout searchLayout = mSearchLayout;
            if (searchLayout != null) {
                searchLayout.getVisibility();
            }

            LinearLayout resultLayout = mResultLayout;
            if (resultLayout != null) {
                resultLayout.getVisibility();
            }
        } else {
            EditText searchTv = mSearchTv;
            if (searchTv != null) {
                // Copying the city into the search field also fires the text watcher, which makes
                // the clear icon visible.
                searchTv.setText(mCity);
            }

            LinearLayout searchLayout = mSearchLayout;
            if (searchLayout != null) {
                searchLayout.getVisibility();
            }

            LinearLayout resultLayout = mResultLayout;
            if (resultLayout != null) {
                resultLayout.getVisibility();
            }
        }

        RadioGroup typeGroup;
        int checkedId;
        // Each case queues its sort first, then checks the matching radio button so the group
        // shows the active mode. A null mTypeRG only skips the check; the queued sort still runs.
        switch(this.mSortType) {
            case 0:
                this.sortByShowAll();
                typeGroup = this.mTypeRG;
                if (typeGroup == null) {
                    return;
                }

                checkedId = RequestParams.rb_all;
                typeGroup.check(checkedId);
                break;
            case 1:
                this.sortByPrice();
                typeGroup = this.mTypeRG;
                if (typeGroup == null) {
                    return;
                }

                checkedId = RequestParams.rb_price;
                typeGroup.check(checkedId);
                break;
            case 2:
                this.sortByDistance();
                typeGroup = this.mTypeRG;
                if (typeGroup == null) {
                    return;
                }

                checkedId = RequestParams.rb_distance;
                typeGroup.check(checkedId);
        }

    }

}
