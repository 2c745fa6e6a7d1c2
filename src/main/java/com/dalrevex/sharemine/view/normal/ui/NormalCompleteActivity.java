/*
 * Shows the activity_normal_complete layout and nothing else; it holds no state and handles no
 * input.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalrevex.sharemine.R;

public class NormalCompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_complete);
    }
}
