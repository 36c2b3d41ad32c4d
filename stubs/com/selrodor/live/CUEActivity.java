package com.selrodor.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the CUE Live library's light-show screen, which needs CUE's servers, the
 * microphone and the flash: it only shows the API key it was opened with as its title.
 */
public class CUEActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("arg:api_key"));
    }
}
