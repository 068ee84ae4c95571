/*
 * Shows one of two live configuration objects as pretty-printed JSON, picked by an int extra that
 * startActivity sets. The object is read from its singleton during onCreate, so the page shows the
 * configuration held in memory when the page opens. A change made after that does not appear.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.GsonBuilder;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.databinding.ActivityAdConfigJsonLayoutBinding;
import me.elrania.app.im.manager.AppConfig;

/**
 * Test page of the config screen: shows the configuration as it is now, as readable JSON. Type 1
 * shows the app common config, type 2 the ad common config.
 */
public class TestAdConfigJsonActivity extends DTActivity {

    private static final String EXTRA_TYPE = "config_type";

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, TestAdConfigJsonActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAdConfigJsonLayoutBinding binding = ActivityAdConfigJsonLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.configActivityButtonBack.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to 1. Any value other than 2, such as 0 or 3, shows the app
        // common config with the matching title.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        Object config = type == 2 ? AdConfig.getInstance().getCommonConfig()
                : AppConfig.getInstance().getAppCommonConfig();
        binding.configTitle.setText(type == 2 ? "AdConfig CommonConfig" : "AppCommonConfig");
        // By default Gson leaves null fields out, so a value that is null simply doesn't appear in
        // the text.
        binding.tvEdit.setText(new GsonBuilder().setPrettyPrinting().create().toJson(config));
    }
}
