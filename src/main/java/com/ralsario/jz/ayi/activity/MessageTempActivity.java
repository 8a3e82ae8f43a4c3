package com.ralsario.jz.ayi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ralsario.jz.pluginloader.utils.PluginUtils;

/**
 * Pass-through screen that opens a plugin activity with this intent, then closes itself.
 */
public class MessageTempActivity extends AppCompatActivity {

    private String activityClass;
    private String pluginName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("pluginName")) {
                pluginName = intent.getStringExtra("pluginName");
            }
            if (intent.hasExtra("activityClass")) {
                activityClass = intent.getStringExtra("activityClass");
            }
            // A missing extra leaves the field null and it is passed on as is. This screen
            // closes whether or not this call throws.
            PluginUtils.invokeActivity(this, pluginName, activityClass, intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
