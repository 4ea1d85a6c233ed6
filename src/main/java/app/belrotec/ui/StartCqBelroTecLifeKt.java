package app.belrotec.ui;

import android.content.Context;
import android.content.Intent;

import com.zenvafen.yuanqi.ui.CqBelroTecLifeActivity;

public final class StartCqBelroTecLifeKt {
    public static final void start(Context context) {
        context.startActivity(new Intent(context, CqBelroTecLifeActivity.class));
    }
}
