/*
 * A test screen with two buttons, each paired with a text field. Tapping a button builds a
 * JSON-shaped string from a fixed template, with the value typed into the matching field in place
 * of the template's "number" value. start opens the screen from any Context. onCreate calls
 * initViews, which inflates the layout, looks up the four views and registers the activity as the
 * click listener for both buttons.
 */
package me.elrania.app.im.wallet.gettoken.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.elrania.app.im.core.R;

public class TestReportActivity extends Activity implements View.OnClickListener {

    private  Button btnReportMsg;
    private  Button btnReportFreecall;
    private EditText edtFreeCallTime;
    private EditText edtMsgNum;

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, TestReportActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();



    }

    /**
     * setContentView has to come first, or every findViewById below finds nothing. The four view
     * fields are only assigned here, and onClick reads them.
     */
    protected void initViews(){
        setContentView(R.layout.activity_top_wallet_report_test);
        btnReportMsg = (Button) findViewById(R.id.btn_report_msg);
        btnReportFreecall=(Button)findViewById(R.id.btn_report_freecall);
        edtMsgNum=(EditText) findViewById(R.id.edit_msg_num);
        edtFreeCallTime=(EditText)findViewById(R.id.edit_free_call_time);
        btnReportMsg.setOnClickListener(this);
        btnReportFreecall.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String s="";
        // Builds the test payload with the entered value
        if(id == R.id.btn_report_msg){
            s="{\"020\":{\"begintime\":1534842776.0,\"endtime\":1534842776.0,\"number\":1}}";
            // The template holds ":1}" only once, at the end of "number". Entering 5 yields
            // ...\"number\":5}}, and the field text is inserted exactly as typed.
            s = s.replace(":1}",":"+edtMsgNum.getText().toString()+"}");

        }else if(id == R.id.btn_report_freecall ){
            s = "{\"010\":{\"begintime\":1534850191.0,\"endtime\":1534850314.0,\"number\":123.0}}";
            // The template holds ":123.0}" only once. Entering 60 yields ...\"number\":60}}.
            s = s.replace(":123.0}",":"+edtFreeCallTime.getText().toString()+"}");
        }
    }
}
