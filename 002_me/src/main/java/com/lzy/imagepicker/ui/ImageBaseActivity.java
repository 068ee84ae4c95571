package com.lzy.imagepicker.ui;

import androidx.fragment.app.FragmentActivity;

/** Base of the picker's screens. */
public class ImageBaseActivity extends FragmentActivity {
}
