/*
 * Shows a row of HotCarType choices, each with an icon, a car-type label, and a highlighted
 * background when its select flag is set. Taps are reported through an optional callback. Single
 * selection is tracked both by selectedPosition and by each item's own select flag: a tap clears
 * the old item's flag, flips the new one's, and asks RecyclerView to rebind both rows. Binding
 * reads only the flags, so setItems relies on its caller to pass an index that agrees with them.
 */
package app.belrotec.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.cdandroid.cqaccts.R;
import app.belrotec.model.HotCarType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    public final Context context;
    /**
     * Index of the currently chosen item, or -1 when nothing is chosen; -1 is also the starting
     * value.
     */
    public int selectedPosition;
    /**
     * May be null; when set, it receives selectedPosition after every tap.
     */
    public final Function1<Integer, Unit> selectionListener;
    public ArrayList<HotCarType> items;

    public final void setItems(ArrayList<HotCarType> list, int i) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        this.selectedPosition = i;
    }

    @SuppressLint({"RecyclerView"})
    @Override
    public void onBindViewHolder(ChoiceViewHolder choiceViewHolder, int position) {
        Intrinsics.checkNotNullParameter(choiceViewHolder, "holder");
        ImageView icon = choiceViewHolder.getIcon();

        if (icon != null) {
            icon.setImageResource(this.items.get(position).getResId());
        }


        TextView label = choiceViewHolder.getLabel();
        if (label != null) {
            label.setText(this.items.get(position).getCarType());
        }


        // Both branches set the background, so a recycled row that was highlighted loses the
        // highlight when bound to an unselected item.
        if (this.items.get(position).isSelect()) {
            ViewGroup container = choiceViewHolder.getContainer();
            if (container != null) {
                Drawable drawable = context.getDrawable(R.drawable.bg_car_type_selected);
                container.setBackground(drawable);
            }
        } else {
            ViewGroup container = choiceViewHolder.getContainer();
            if (container != null) {
                container.setBackground(null);
            }
        }

        ViewGroup container = choiceViewHolder.getContainer();
        if (container != null) {
            // The lambda captures the position passed to this bind call and hands it to
            // onItemClicked.
            container.setOnClickListener(v -> onItemClicked(ChoiceAdapter.this, position, v));
        }
    }

    /**
     * Example: with row 2 selected, tapping row 5 clears item 2's flag and rebinds row 2. It then
     * sets selectedPosition to 5, flips item 5's flag, rebinds row 5, and passes 5 to the
     * listener. Tapping row 5 again changes nothing but still passes 5 to the listener.
     */
    public static final void onItemClicked(ChoiceAdapter choiceAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(choiceAdapter, "this$0");
        if (choiceAdapter.selectedPosition != position) {
            // Skips the clearing step when nothing has been selected yet, which also keeps the -1
            // index away from items.get.
            if (choiceAdapter.selectedPosition > -1) {
                choiceAdapter.items.get(choiceAdapter.selectedPosition).setSelect(false);
                choiceAdapter.notifyItemChanged(choiceAdapter.selectedPosition);
            }
            choiceAdapter.selectedPosition = position;
            choiceAdapter.items.get(position).setSelect(choiceAdapter.items.get(position).isSelect() ^ true);
            choiceAdapter.notifyItemChanged(position);
        }
        Function1<Integer, Unit> function1 = choiceAdapter.selectionListener;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(choiceAdapter.selectedPosition));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public ChoiceAdapter(Context mContext, Function1<? super Integer, Unit> selectionListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        // The cast narrows the wildcard type so the callback can be stored and later invoked with
        // an Integer.
        this.selectionListener = (Function1<Integer, Unit>) selectionListener;
        this.selectedPosition = -1;
        this.items = new ArrayList<>();
    }


    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_car_type, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ChoiceViewHolder(view);
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat container;
        public ImageView icon;
        public TextView label;

        public final LinearLayoutCompat getContainer() {
            return this.container;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getLabel() {
            return this.label;
        }

        public ChoiceViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.icon = view.findViewById(R.id.item_car_type_icon);
            this.label = view.findViewById(R.id.item_car_type_name);
            this.container = view.findViewById(R.id.item_car_type_container);
        }
    }
}
