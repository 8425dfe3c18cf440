/*
 * Base screen that creates a loading dialog in onCreate and reports each pause and resume to the
 * analytics agent, so subclasses can call showLoading and hideLoading around long work.
 */
package com.jalmerix.camera618.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.analytics.agent.AnalyticsAgent;
import com.jalmerix.camera618.ui.component.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    LoadingDialog loadingDialog;

    /**
     * Needs onCreate to have run first, because loadingDialog stays null until then; canCancel
     * decides whether the back key may dismiss the dialog.
     */
    public void showLoading(boolean canCancel) {
        loadingDialog.setCancelable(canCancel);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
