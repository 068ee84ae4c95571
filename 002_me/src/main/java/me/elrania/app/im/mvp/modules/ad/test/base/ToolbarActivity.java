/*
 * Empty AppCompatActivity subclass. It adds no fields, methods or overrides.
 */
package me.elrania.app.im.mvp.modules.ad.test.base;

import androidx.appcompat.app.AppCompatActivity;

public class ToolbarActivity extends AppCompatActivity {
}
