/*
 * Base activity that may block screenshots by setting FLAG_SECURE on its window, depending on the
 * ObservableModule state and an AppContext setting.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

import app.module.core.ModuleLocator;
import app.module.observe.ObservableModule;
import app.env.AppContext;

/**
 * 基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
        // 创建的实例未被保存
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 按模块状态和配置开启截屏防护
        ObservableModule observable = ModuleLocator.instance.get(ObservableModule.class);
        // Both conditions must hold: the module must not be paused and AppContext must ask for
        // blocking. The flag is added before super.onCreate runs.
        if (!observable.isPaused()
                && AppContext.shouldBlockScreenshots()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
    }
}
