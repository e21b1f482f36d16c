package com.selnemex.vaibhavgems;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnemex.vaibhavgems.Fragment.QrScannerFragment;

/**
 * Hosts QrScannerFragment, which sets RESULT_OK with the scanned text as "STONENO" and then goes
 * back, closing this screen.
 */
public class QrScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment builds its scanner view in code, so the window content is its container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new QrScannerFragment()).commit();
        }
    }
}
