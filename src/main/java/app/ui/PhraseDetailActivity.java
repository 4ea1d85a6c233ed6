package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;
import com.weldeza.pharse.bean.PhraseBean;

import org.greenrobot.eventbus.EventBus;

import app.belnonix.PhraseHelper;
import app.module.tab.TabItem;

/**
 * One phrase of the feed, the one at PHRASE_POS_KEY in the list it shows: its question and the answers to choose from.
 * The list stopped polling to open it; on leaving, a type-0 TabItem has it poll again.
 */
public class PhraseDetailActivity extends Activity {
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_detail);
        position = getIntent().getIntExtra("PHRASE_POS_KEY", -1);
        if (position < 0 || position >= PhraseHelper.extraList.size()) {
            finish();
            return;
        }
        PhraseBean bean = PhraseHelper.extraList.get(position);
        ((TextView) findViewById(R.id.phrase_question)).setText(PhraseHelper.questionText(bean));
        if (bean.getAnswers() != null) {
            ((TextView) findViewById(R.id.phrase_answers)).setText(TextUtils.join("  ", bean.getAnswers()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new TabItem(0, "", "", position));
    }
}
