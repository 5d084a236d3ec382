/*
 * Activity that shows the hotspot time-out list screen. onCreate inflates the layout, finds the
 * list, the empty-state image and text, and the add button, and gives the list a vertical linear
 * layout. Each lifecycle callback only logs its own name under one tag. startActivityForResult is
 * overridden so that a launch with request code 1 also closes this screen.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.More.HotspotTimeOut;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.mobilehotspot.R;

/**
 * Views are looked up once in onCreate and stay null until then.
 */
public class HotspotTimeOutMainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ExtendedFloatingActionButton addFloatingButton;
    ImageView empty_image;
    TextView empty_txt;
    private static final String TAG="HotspotTimeOutMain";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_out_list);
        Log.i(TAG, "onCreate: ");
        recyclerView = findViewById(R.id.recyclerView);
        empty_image = findViewById(R.id.empty_image);
        empty_txt = findViewById(R.id.empty_txt);
        addFloatingButton = findViewById(R.id.floatingAddButton);
        // A LinearLayoutManager with only a context lays items out vertically, one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));




    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The child activity is started first by the super call, then this screen finishes, so it
        // is not on the back stack when the child returns. Any other request code leaves this
        // screen open.
        if (requestCode == 1) {
            finish();
        }
    }
}
