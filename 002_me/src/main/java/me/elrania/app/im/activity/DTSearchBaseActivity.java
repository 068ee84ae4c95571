package me.elrania.app.im.activity;

/**
 * Base of the premium number search screens; they keep DTActivity's waiting dialog, receivers
 * and front-state checks.
 */
public abstract class DTSearchBaseActivity extends DTActivity {
}
