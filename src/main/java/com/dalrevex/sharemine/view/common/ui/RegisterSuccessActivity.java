/*
 * Shows a registration-success screen and sends the user to LoginActivity, either after a 3000 ms
 * delay or at once when ivClose is tapped. initComponent reads the "type" extra and posts
 * loginRunnable. The close handler and onDestroy both remove the runnable, so it does not run
 * after the user has left the screen or it has been destroyed.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.os.Handler;

import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.IntentUtils;

public class RegisterSuccessActivity extends BaseActivity {
    private String type;
    /**
     * Created with the activity, so posted runnables run on the thread that created it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_register_success);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending post so LoginActivity is not started after this activity is gone.
        handler.removeCallbacks(loginRunnable);
        super.onDestroy();
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        type = getIntent().getStringExtra("type");
        handler.postDelayed(loginRunnable, 3000);
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        // Cancels the delayed post first so LoginActivity is not started a second time.
        handler.removeCallbacks(loginRunnable);
        if (type.equals("1")) {
            IntentUtils.startAty(RegisterSuccessActivity.this, LoginActivity.class);
        } else {
            IntentUtils.startAty(RegisterSuccessActivity.this, LoginActivity.class);
        }
    }

    /**
     * Assigned when the activity is constructed, before initComponent posts it.
     */
    Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            if (type.equals("1")) {
                IntentUtils.startAty(RegisterSuccessActivity.this, LoginActivity.class);
            } else {
                IntentUtils.startAty(RegisterSuccessActivity.this, LoginActivity.class);
            }
        }
    };
}
