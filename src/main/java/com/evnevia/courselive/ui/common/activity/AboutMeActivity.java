/*
 * Shows the about text saved in preferences under a toolbar title, and closes when the toolbar's
 * left area is tapped, with no presenter of its own.
 */
package com.evnevia.courselive.ui.common.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.util.PrefUtils;

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_about_me)
    TextView tvAboutMe;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means no presenter is created for this screen.
        return null;
    }

    @Override
    public void initData() {
        tvCommonToolbarWhiteCenter.setText("关于我们");
        String aboutMe = PrefUtils.getAboutMe();
        // When the saved text is null or empty, the text view keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(aboutMe)){
            tvAboutMe.setText(aboutMe);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me;
    }


    @OnClick(R.id.rl_common_toolbar_white_left)
    public void onViewClicked() {
        finish();
    }
}
