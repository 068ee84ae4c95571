/*
 * An activity that only inherits the platform's default behavior.
 */
package me.elrania.app.im.activity;

import android.app.Activity;

public class EmptyActivityForParse extends Activity{
	
}
