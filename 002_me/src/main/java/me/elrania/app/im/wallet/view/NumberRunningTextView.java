/*
 * Shows an amount as text that counts up to its value. setContent decides whether to apply new
 * text, and applyText picks decimal or integer counting by textType. Each animation strips commas
 * and minus signs, parses the string, and drives setText from a ValueAnimator. Decimals are
 * interpolated as BigDecimal and formatted through CollectionUtils.formatMoneySpan, while integers
 * use ofInt. Values below a threshold, or that fail to parse, are set as the raw string.
 */
package me.elrania.app.im.wallet.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CollectionUtils;

/**
 * 金额动态文本控件
 */
public class NumberRunningTextView extends AppCompatTextView {
    /**
     * A textType of 0 animates decimals and 1 animates integers; any other value makes applyText
     * do nothing.
     */
    private static final int TEXT_TYPE_FLOAT=0;
    private static final int TEXT_TYPE_INT=1;
    /**
     * Defaults for the thresholds below which text is set without animation.
     */
    private static final float DEFALUT_MIN_MONEY = 0.1f;
    private static final int DEFALUT_MIN_NUM = 3;
    private int R_duration;
    private int R_textType;
    private boolean R_runWhenChange;
    private float R_minMoney;
    private int R_minNum;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String lastContent;


    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        R_duration=ta.getInt(R.styleable.NumberRunningTextView_duration,1500);
        R_textType=ta.getInt(R.styleable.NumberRunningTextView_textType,0);
        R_runWhenChange=ta.getBoolean(R.styleable.NumberRunningTextView_runWhenChange,true);
        R_minNum=ta.getInt(R.styleable.NumberRunningTextView_minNum,DEFALUT_MIN_NUM);
        R_minMoney=ta.getFloat(R.styleable.NumberRunningTextView_minMoney,DEFALUT_MIN_MONEY);
        ta.recycle();
    }

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        // Passes textViewStyle as the default style so this constructor still gets standard
        // TextView styling.
        this(context,attrs, android.R.attr.textViewStyle);
    }

    /**
     * 设置文本内容,根据情况播放动画
     */
    public void setContent(String content){
        // With runWhenChange, the first content is always applied, an identical repeat is ignored,
        // and a changed value is stored and applied. Without it, every call applies the text.
        if(R_runWhenChange){
            if(TextUtils.isEmpty(lastContent)){
                lastContent = content;
                applyText(content);
                return;
            }else if(lastContent.equals(content)){
                return;
            }else{
                lastContent = content;
            }
        }
        applyText(content);
    }

    /**
     * 在给定的值之间播放动画
     */
    public void animateBetween(String oldNum,String newNum){
        // Commas and minus signs are stripped, so '-1,200.50' is counted as 1200.50.
        String tempOldNum=oldNum.replace(",","").replace("-","");
        String tempNewNum=newNum.replace(",","").replace("-","");
        try{
            BigDecimal newBigDecimal=new BigDecimal(tempNewNum);
            // Only the new value is checked against minMoney (0.1 by default), so '0.05' is set as
            // given without animation.
            if(newBigDecimal.floatValue()<R_minMoney){
                setText(newNum);
                return;
            }
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(),new BigDecimal(tempOldNum),newBigDecimal);
            animator.setDuration(R_duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal curValue = (BigDecimal) animation.getAnimatedValue();
                    SpannableString ss= CollectionUtils.formatMoneySpan(Double.parseDouble(curValue.toString()),0.5f);
                    setText(ss);
                }
            });
            animator.start();
        }catch (NumberFormatException e){
            e.printStackTrace();
            setText(newNum);
        }
    }

    /**
     * 应用文本,根据配置表现形式
     */
    private void applyText(String text){
        if(R_textType==TEXT_TYPE_FLOAT){
            animateFromZero(text);
        }else if(R_textType==TEXT_TYPE_INT){
            animateIntegerFromZero(text);
        }
    }

    /**
     * 从0播放动画
     */
    public void animateFromZero(String num){
        String tempNum=num.replace(",","").replace("-","");
        try{
            BigDecimal newBigDecimal=new BigDecimal(tempNum);
            if(newBigDecimal.floatValue()<R_minMoney){
                setText(num);
                return;
            }
            // Counts from zero rather than from the previously shown value.
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(),new BigDecimal(0),newBigDecimal);
            animator.setDuration(R_duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal curValue = (BigDecimal) animation.getAnimatedValue();
                    SpannableString ss=CollectionUtils.formatMoneySpan(Double.parseDouble(curValue.toString()),0.5f);
                    setText(ss);
                }
            });
            animator.start();
        }catch (NumberFormatException e){
            e.printStackTrace();
            setText(num);
        }
    }

    /**
     * 整数动画
     */
    public void animateIntegerFromZero(String num){
        String tempNum=num.replace(",","").replace("-","");
        try{
            // parseInt rejects decimals, so '12.5' lands in the catch and is shown unchanged.
            // Values under minNum (3 by default) are also set directly.
            int number = Integer.parseInt(tempNum);
            if(number<R_minNum){
                setText(num);
                return;
            }
            ValueAnimator animator=new ValueAnimator();
            animator=ValueAnimator.ofInt(0,number);
            animator.setDuration(R_duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame shows the plain integer, so '1,500' counts from 0 to 1500 without
                    // separators.
                    int curValue = (Integer) animation.getAnimatedValue();
                    NumberRunningTextView.this.setText(String.valueOf(curValue));
                }
            });
            animator.start();
        }catch (NumberFormatException e){
            e.printStackTrace();
            setText(num);
        }
    }


    /**
     * Raw TypeEvaluator: both endpoints must be BigDecimal or the casts throw.
     */
    class BigDecimalEvaluator implements TypeEvaluator{

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start=(BigDecimal)startValue;
            BigDecimal end=(BigDecimal)endValue;
            BigDecimal result=end.subtract(start);
            // Computes start + (end - start) * fraction. The float goes through its string form,
            // which BigDecimal parses, including forms like '1.0E-4', so 0.25 between 0 and 100.00
            // yields exactly 25.0000.
            return result.multiply(new BigDecimal(""+fraction)).add(start);
        }
    }
}
