package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain screen: sets the layout of getLayoutResource, then hands over to initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        initData(savedInstanceState);
    }

    protected abstract int getLayoutResource();

    protected abstract void initData(Bundle savedInstanceState);
}
