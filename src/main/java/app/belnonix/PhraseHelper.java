package app.belnonix;

import android.text.TextUtils;

import com.weldeza.pharse.bean.PhraseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's shared lists: mData holds every fetched phrase, extraList what the list shows (offset = how many of
 * mData it shows), refreshCount how many reloads ran since the list was last hidden.
 */
public final class PhraseHelper {
    public static int refreshCount;
    public static int offset;
    public static List<PhraseBean> mData = new ArrayList<>();
    public static ArrayList<PhraseBean> extraList = new ArrayList<>();

    /** The question's characters with a "？" at each blank. */
    public static String questionText(PhraseBean bean) {
        List<String> chars = bean.getQuestion() == null ? new ArrayList<>() : new ArrayList<>(bean.getQuestion());
        if (bean.getBlank_index() != null) {
            for (int index : bean.getBlank_index()) {
                if (index >= 0 && index < chars.size()) {
                    chars.set(index, "？");
                }
            }
        }
        return TextUtils.join("", chars);
    }
}
