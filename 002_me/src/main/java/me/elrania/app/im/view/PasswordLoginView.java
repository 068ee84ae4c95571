/*
 * Login panel that inflates its layout into itself and keeps references to the password field, the
 * login button and the forgot-password text.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class PasswordLoginView extends LinearLayout implements View.OnClickListener{
    
    private EditText passwordEdit;
    private Button loginBtn;
    private TextView forgotPasswordText;
    
    public PasswordLoginView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_password_login, this);
        initViews();
    }
    
    /**
     * Must run after the inflate in the constructor, since the ids are looked up among the
     * inflated children.
     */
    private void initViews()
    {
        passwordEdit = (EditText) findViewById(R.id.password_login_edit);
        loginBtn = (Button)findViewById(R.id.password_login_btn);
        forgotPasswordText = (TextView)findViewById(R.id.password_login_forgetpassword);
    }

    @Override
    public void onClick(View v) {
        
    }

}
