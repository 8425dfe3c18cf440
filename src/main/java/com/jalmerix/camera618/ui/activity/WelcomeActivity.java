/*
 * Splash screen that shows a bitmap decoded from an asset file and, half a second later, opens the
 * main screen with a fade and finishes itself. A handler carries the delay: onCreate posts message
 * 0 and handleMessage opens the main screen when it arrives.
 */
package com.jalmerix.camera618.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.jalmerix.camera618.R;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeActivity extends Activity {

    @BindView(R.id.img_welcome)
    ImageView welcomeImg;

    private String welcomeImageFile = "welcom_pic.jpg";


    /**
     * 读取欢迎页面资源图片
     */
    private Bitmap loadWelcomeBitmap(Context context) {
        // Returns null when the asset cannot be opened or decoded, and setImageBitmap then shows
        // no image instead of failing; the try block closes the stream either way.
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream in = assetManager.open(welcomeImageFile)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Created without a looper, so it binds to the looper of the thread building the activity, the
     * main thread, and handleMessage runs there.
     */
    private Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                openMainActivity();
            }
        }
    };


    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.welcome_page_fade_in, R.anim.welcome_page_fade_out);
        // Finishing here removes the splash, so going back from the main screen does not return to
        // it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        ButterKnife.bind(this);

        welcomeImg.setImageBitmap(loadWelcomeBitmap(this));

        delayHandler.sendEmptyMessageDelayed(0, 500);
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

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the pending switch to the main screen.
        delayHandler.removeMessages(0);
        super.onDestroy();
    }
}
