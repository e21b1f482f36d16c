package com.selnemex.vaibhavgems.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Full-screen camera scanner. The first decoded code is handed back to the hosting activity as the
 * result.
 */
public class QrScannerFragment extends Fragment {

    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private ZXingScannerView mScannerView;
    private String strURL = "";
    /* Set once the camera permission was asked for, so a denial is not followed by a new request on resume */
    private boolean isPermissionRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());
        return mScannerView;
    }

    /**
     * When CAMERA is not yet granted, this asks for it once and returns false. The request result
     * goes to the activity under code 201.
     */
    private boolean checkPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (!isPermissionRequested)
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            isPermissionRequested = true;
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without permission the camera is not started. The check runs again on the next resume,
        // which starts the camera once the permission is granted.
        if (checkPermission()) {
            mScannerView.setResultHandler(new ZXingScannerView.ResultHandler() {
                @Override
                public void handleResult(Result rawResult) {
                    // return the scanned stone number to the calling activity
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("STONENO", rawResult.getText());
                    // Reuses the activity's own intent, so the extras it was started with go back
                    // along with STONENO.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().onBackPressed();
                }
            });
            mScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped on every pause so the camera is released while the fragment is hidden.
        mScannerView.stopCamera();
    }

}
