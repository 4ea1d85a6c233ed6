/*
 * Aliases for the charge-knowledge screen's title, back and list view ids.
 */
package app.charging.map.res;

import com.cdandroid.cqaccts.R;

public final class RequestParams {

    public static final int titleText = R.id.title_text;
    public static final int backImage = R.id.title_back;
    public static final int knowledgeRecycler = R.id.knowledge_list;
}
