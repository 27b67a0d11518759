/*
 * A NumberPicker that restyles its own parts. Every child added through any addView overload
 * passes through setNumberPicker, which gives an EditText child text color 0xFFFD7402 at size 16.
 * Two further methods reach into NumberPicker's private fields by reflection.
 * setNumberPickerDividerColor sets a white mSelectionDivider on a given picker, and setMInputStyle
 * recolors this picker's own mInputText. Reflection failures are printed and swallowed.
 */
package com.lanlador.twear.view.home.woman;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 *  生理期 生理期长度  setNumberPickerDividerColor(NumberPicker)改变线的颜色 ，setMInputStyle()改变中间文字颜色
 */
public class CustomMenstrualTimePicker extends NumberPicker {

	private Context context;
	
	public CustomMenstrualTimePicker(Context context) {
		super(context);
		this.context = context;
	}
	public CustomMenstrualTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public CustomMenstrualTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * The one- and two-argument overloads forward to the three-argument one, so every child gets
	 * styled. An index of -1 appends the child at the end.
	 */
	@Override
	public void addView(View child) {
		addView(child, -1);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The style is applied after the superclass has added the child. This also covers children
		// that NumberPicker adds while building its own layout.
		super.addView(child, index, params);
		setNumberPicker(child);
	}

	
	
	/**
	 * 设置数字选择器样式
	 */
	public void setNumberPicker(View child){
		if(child instanceof EditText){
			EditText et = (EditText)child;
			et.setTextColor(0xFFFD7402);//设置数字对应的颜色
			// TextView.setTextSize(float) takes scaled pixels, so 16 means 16sp.
			et.setTextSize(16);//设置字体大小
		}
	}
	
	
	/**
	 * 将分割线设置成白色
	 */
	public void setNumberPickerDividerColor(NumberPicker numberPicker){
		// Scans every declared field of the framework NumberPicker and logs each name. If no field
		// is named mSelectionDivider, the loop ends without changing anything.
		Class<?> numberPickerClass = null;
		
		numberPickerClass = NumberPicker.class;
		Field[] fields = numberPickerClass.getDeclaredFields(); 
		for (Field field : fields) {
			Log.d("变量名称===============", field.getName());
			if (field.getName().equals("mSelectionDivider")) {
				field.setAccessible(true);
				try {
					field.set(numberPicker, new ColorDrawable(Color.parseColor("#FFFFFF")));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Only one field can carry the name, so the scan stops at the first match.
				break;
			}
		}
	}
	
	   // 通过name获取在某个类NumberPicker中的成员
    public Field getField(String fieldName ){
        Field field = null;

        try {
            // getDeclaredField throws when the field does not exist. The catch below turns that,
            // and any access failure, into a null return.
            field = NumberPicker.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    
    // 设置中间文字的颜色
    public void setMInputStyle(){
        // The color set here is applied after the one from setNumberPicker, so it wins on the same
        // EditText.
        Field mInputText = getField("mInputText");
        try {
            EditText editText = (EditText)mInputText.get(this);
            editText.setTextColor(Color.parseColor("#FF00993E"));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
	
	
}
