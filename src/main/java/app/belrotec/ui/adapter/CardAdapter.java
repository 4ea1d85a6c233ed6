/*
 * Shows a list of BelroTecLifeBean items as cards. Each card is inflated from item_low_carbon_life
 * and filled with the bean's image resource, title and content text. The adapter keeps the list
 * and the context it was given when built; setItems swaps in a caller's list, getItemCount reports
 * that list's size, and onBindViewHolder reads the entry at the bound position.
 */
package app.belrotec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.cdandroid.cqaccts.R;
import app.belrotec.model.BelroTecLifeBean;
import kotlin.jvm.internal.Intrinsics;

public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {


    public final Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setItems is called. setItems stores
     * the caller's list object itself, so binding reads whatever that list holds at the time.
     */
    public ArrayList<BelroTecLifeBean> items;

    public final void setItems(ArrayList<BelroTecLifeBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        Intrinsics.checkNotNullParameter(cardViewHolder, "holder");
        ImageView image = cardViewHolder.getImage();
        // A holder's view lookup can return null when the inflated layout lacks that id, so each
        // card field is set only if its view was found.
        if (image != null) {
            image.setImageResource(this.items.get(position).getResId());
        }
        TextView title = cardViewHolder.getTitle();
        if (title != null) {
            title.setText(this.items.get(position).getTitle());
        }
        TextView subtitle = cardViewHolder.getSubtitle();
        if (subtitle != null) {
            subtitle.setText(this.items.get(position).getContent());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public CardAdapter(Context mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.items = new ArrayList<>();
    }

    @Override

    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_low_carbon_life, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CardViewHolder(view);
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView subtitle;
        public TextView title;

        public final TextView getSubtitle() {
            return this.subtitle;
        }

        public final ImageView getImage() {
            return this.image;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public CardViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Views are looked up once per holder here, so binding only has to set values on them.
            this.image = view.findViewById(R.id.item_low_carbon_life_image);
            this.title = view.findViewById(R.id.item_low_carbon_life_title);
            this.subtitle = view.findViewById(R.id.item_low_carbon_life_content);
        }
    }
}
