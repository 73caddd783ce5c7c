/*
 * Shows three onboarding page layouts in a GuideView. When the user reaches the end, it records in
 * preferences that the guide has been seen, then opens MainActivity through startVerifyActivity.
 * It finishes itself so that back does not return to the guide.
 */
package com.module.template.activity;

import android.os.Bundle;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.widget.GuideView;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);

        guideView.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        guideView.setOnEndListener(new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                BaseApplication.BasePreferences.saveIsGuide(true);
                startVerifyActivity(MainActivity.class);
                finish();
            }
        });
    }
}
