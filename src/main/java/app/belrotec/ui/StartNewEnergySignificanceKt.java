package app.belrotec.ui;

import android.content.Context;
import android.content.Intent;

import com.zenvafen.yuanqi.ui.NewEnergySignificanceActivity;

public final class StartNewEnergySignificanceKt {
    public static final void start(Context context) {
        context.startActivity(new Intent(context, NewEnergySignificanceActivity.class));
    }
}
