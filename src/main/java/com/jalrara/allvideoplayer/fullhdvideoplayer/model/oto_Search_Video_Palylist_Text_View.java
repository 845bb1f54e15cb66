/*
 * AutoCompleteTextView that shows a clear icon in the right compound-drawable slot and empties the
 * text when a touch is released over that icon. Each constructor calls initClearButton after the
 * field initializer has loaded the icon.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

/*Search text field with a clear button on the right*/
public class oto_Search_Video_Palylist_Text_View extends AutoCompleteTextView
{

	/**
	 * Field initializers run after the superclass constructor and before initClearButton, so the
	 * icon is already loaded when initClearButton uses it.
	 */
	private Drawable clearIcon = getResources().getDrawable( R.drawable.off_video_short_btn );
	
	public oto_Search_Video_Palylist_Text_View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearButton();
	}
	
	public oto_Search_Video_Palylist_Text_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClearButton();
	}
	
	public oto_Search_Video_Palylist_Text_View(Context context) {
		super(context);
		initClearButton();
	}

	void initClearButton() { 
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // intrinsic size first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The left, top and bottom drawables are kept, and only the right slot is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon , getCompoundDrawables()[3]);
        setOnTouchListener(new OnTouchListener() { 
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	AutoCompleteTextView tv = oto_Search_Video_Palylist_Text_View.this;
	        	// If the right drawable has been removed, touches are no longer checked against
	        	// the icon area.
	        	if (tv.getCompoundDrawables()[2] == null) {
	                return false;
	            }
	        	if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
	        	// a tap on the clear icon empties the field
	        	if (event.getX() > tv.getWidth() - tv.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    tv.setText("");
                }
	            // The listener always returns false, so the view still handles every touch
	            // normally, including focus and cursor placement.
	            return false;
	        }
        });
    }
	
}
