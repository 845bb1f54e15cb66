/*
 * An EditText that shows a clear icon at its right end and empties its text when a touch is
 * released over that icon. Every constructor calls setupClearButton, which puts the icon in the
 * right compound-drawable slot, keeps the other three, and adds the touch listener.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

public class Enter_Set_Text_Video_Palylist extends EditText {
    /**
     * Field initializers run after the superclass constructor and before the rest of each
     * constructor body, so this is set before setupClearButton uses it.
     */
    private Drawable clearDrawable = getResources().getDrawable(R.drawable.off_video_short_btn);

    public Enter_Set_Text_Video_Palylist(Context context) {
        super(context);

        setupClearButton();
    }

    public Enter_Set_Text_Video_Palylist(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupClearButton();
    }

    public Enter_Set_Text_Video_Palylist(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupClearButton();
    }

    void setupClearButton() {
        // setCompoundDrawables draws drawables at their existing bounds, so the bounds are set
        // here first to the icon's natural size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearDrawable,
                getCompoundDrawables()[3]);

        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Enter_Set_Text_Video_Palylist self = Enter_Set_Text_Video_Palylist.this;

                // Index 2 is the right-hand slot; with no icon there, touches pass through
                // untouched.
                if (self.getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Hit-tests the icon area at the right edge: with width 600, right padding 16 and
                // icon width 48, only x beyond 536 clears the text.
                if (event.getX() > self.getWidth() - self.getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
                    self.setText("");
                }

                // Returning false lets EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }

        });
    }
}
