/*
 * Fills three text views from the "title", "content" and "content_private" extras of the opening
 * intent; a missing extra leaves its view empty.
 */
package com.allelin.mango;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the terms of use and the privacy policy passed as extras.
 */
public class JoinTermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, the same order the other screens here use.
        setContentView(R.layout.activity_join_terms);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_terms_content)).setText(getIntent().getStringExtra("content"));
        ((TextView) findViewById(R.id.tv_private_content)).setText(getIntent().getStringExtra("content_private"));
    }

    /**
     * Has the signature an onClick handler needs (public, one View parameter) and behaves like the
     * system Back key.
     */
    public void backClicked(View v) {
        onBackPressed();
    }
}
