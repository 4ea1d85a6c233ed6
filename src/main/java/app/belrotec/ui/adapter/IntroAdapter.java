/*
 * Shows a fixed sequence of ten intro pages. Each page pairs a string resource with a background
 * picture and a logo drawable, taken from three lists indexed by the same position. On bind, the
 * text gets a bold span over a leading run whose length is set per position. The logo appears on
 * the start view for even positions and on the end view for odd ones. The item count comes from
 * the text list alone, so the two drawable lists need at least as many entries.
 */
package app.belrotec.ui.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.cdandroid.cqaccts.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.IntroViewHolder> {

    /**
     * Order matters: entry n is the text of page n and matches entry n of backgroundIds and
     * sideBackgroundIds.
     */
    public List<Integer> textIds =CollectionsKt.listOf(new Integer[]{ R.string.make_intro_text_1,  R.string.make_intro_text_2,
             R.string.make_intro_text_3,  R.string.make_intro_text_4,  R.string.make_intro_text_5,
             R.string.make_intro_text_6,  R.string.make_intro_text_7,  R.string.make_intro_text_8,
             R.string.make_intro_text_9,  R.string.make_intro_text_10});

    public List<Integer> backgroundIds = CollectionsKt.listOf(new Integer[]{ R.drawable.make_intro_pic_1,  R.drawable.make_intro_pic_2,
             R.drawable.make_intro_pic_3,  R.drawable.make_intro_pic_4,  R.drawable.make_intro_pic_5, R.drawable.make_intro_pic_6,
             R.drawable.make_intro_pic_7,  R.drawable.make_intro_pic_8,  R.drawable.make_intro_pic_9, R.drawable.make_intro_pic_10});

    public List<Integer> sideBackgroundIds = CollectionsKt.listOf(new Integer[]{ R.drawable.make_intro_logo_1,  R.drawable.make_intro_logo_2,
             R.drawable.make_intro_logo_3,  R.drawable.make_intro_logo_4,  R.drawable.make_intro_logo_5, R.drawable.make_intro_logo_6,
             R.drawable.make_intro_logo_7,  R.drawable.make_intro_logo_8,  R.drawable.make_intro_logo_9, R.drawable.make_intro_logo_10});

    @Override
    public int getItemCount() {
        return textIds.size();
    }

    @Override
    public IntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the parent's context, so the adapter holds no Context of its own; false
        // leaves attaching the row to RecyclerView.
        View item = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_make_intro_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(item, "from(parent.context)\n   \u2026ro_layout, parent, false)");
        return new IntroViewHolder(item);
    }

    // Makes the first i characters of the content bold.
    public final SpannableString applyBoldSpan(int i,String content) {
        // The end index i must not exceed content.length(), because setSpan throws
        // IndexOutOfBoundsException otherwise.
        SpannableString spannableString = new SpannableString(content);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @Override
    public void onBindViewHolder(IntroViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The string is loaded through the content view's resources, so it follows that view's
        // current configuration, such as locale.
        String content = holder.getContent().getResources().getString(textIds.get(position));
        Intrinsics.checkNotNullExpressionValue(content, "holder.content.resources\u2026String(strings[position])");
        // Each intro text has its own length of bold lead-in.
        switch (position) {
            case 0:
                holder.getContent().setText(applyBoldSpan(10,content));
                break;
            case 1:
                holder.getContent().setText(applyBoldSpan(14,content));
                break;
            case 2:
            case 6:
            case 8:
            case 9:
                holder.getContent().setText(applyBoldSpan(3,content));
                break;
            case 3:
                holder.getContent().setText(applyBoldSpan(12,content));
                break;
            case 4:
                holder.getContent().setText(applyBoldSpan(8,content));
                break;
            case 5:
                holder.getContent().setText(applyBoldSpan(2,content));
                break;
            case 7:
                holder.getContent().setText(applyBoldSpan(7,content));
                break;
            default:
                // Reached only for positions outside 0 to 9, which getItemCount rules out while
                // textIds keeps ten entries; the text is then cleared rather than left over from a
                // recycled row.
                holder.getContent().setText("");
                break;
        }
        holder.getPic().setBackgroundResource(backgroundIds.get(position));
        // Example: position 4 puts make_intro_logo_5 on the start logo and hides the end one,
        // while position 3 does the reverse with make_intro_logo_4. Setting both visibilities on
        // every bind undoes what a recycled holder showed before, and INVISIBLE keeps the hidden
        // view's space so the layout does not shift.
        if (position % 2 == 0) {
            holder.getLogo().setBackgroundResource(sideBackgroundIds.get(position));
            holder.getLogo().setVisibility(View.VISIBLE);
            holder.getLogoEnd().setVisibility(View.INVISIBLE);
        } else {
            holder.getLogoEnd().setBackgroundResource(sideBackgroundIds.get(position)
            );
            holder.getLogoEnd().setVisibility(View.VISIBLE);
            holder.getLogo().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static because it needs nothing from the adapter instance.
     */
    public static final class IntroViewHolder extends RecyclerView.ViewHolder {

        public final TextView content;

        public final ImageView pic;

        public final ImageView logo;
        public final ImageView logoEnd;


        public IntroViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is null-checked and cast right away, so a layout missing one of these
            // ids fails when the holder is created rather than later during binding.
            View findViewById = itemView.findViewById(R.id.item_make_intro_logo);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_make_intro_logo)");
            this.logo = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.item_make_intro_logo_end);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026item_make_intro_logo_end)");
            this.logoEnd = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.item_make_intro_pic);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_make_intro_pic)");
            this.pic = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.item_make_intro_content);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.\u2026.item_make_intro_content)");
            this.content = (TextView) findViewById4;
        }

        public final ImageView getLogoEnd() {
            return this.logoEnd;
        }

        public final ImageView getPic() {
            return this.pic;
        }

        public final TextView getContent() {
            return this.content;
        }

        public final ImageView getLogo() {
            return this.logo;
        }
    }
}
