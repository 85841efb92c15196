/*
 * Applies the colour theme chosen from Constant before the activity is created, then lets Alertz
 * show whichever launch-count prompt fits the root content view.
 */
package com.ixlarex.videosdownloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlarex.videosdownloader.MedanTools.Alertz;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the views are made.
        new Methods().setColorTheme();
        setTheme(Constant.theme);
        super.onCreate(savedInstanceState);
        new Alertz(this, findViewById(android.R.id.content)).CheckAlers();
    }
}
