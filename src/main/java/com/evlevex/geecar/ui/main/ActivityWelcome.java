/*
 * Splash screen that shows a welcome image and, one second after creation, runs WelcomeNavigator
 * to move on.
 */
package com.evlevex.geecar.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.util.BitmapUtil;

public class ActivityWelcome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ImageView welcomeImage = (ImageView) findViewById(R.id.img_welcome);
        welcomeImage.setImageBitmap(BitmapUtil.readBitmap(this, R.mipmap.bg_welcome));

        Handler handler = new Handler();
        // The delayed runnable is posted on the main thread's handler, so it runs even if the
        // activity has been closed meanwhile.
        handler.postDelayed(new WelcomeNavigator(this), 1000);
    }
}
