/*
 * Two-button bar for a dialog. Once XML inflation finishes, it finds its cancel and confirm
 * TextViews by id, and each setter then passes text, color or a click listener to one of them.
 */
package com.torsara.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.splits.installer.R;

public class DlgTwoBtn extends LinearLayout {
    private TextView mCancelBtn;
    private TextView mSureBtn;

    public DlgTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the lookups happen here. Every setter
        // below relies on these fields and must be called after this runs.
        mCancelBtn = findViewById(R.id.dlg_two_btn_cancel);
        mSureBtn = findViewById(R.id.dlg_two_btn_sure);
    }

    public void setCancelText(CharSequence text) {
        mCancelBtn.setText(text);
    }

    public void setSureText(CharSequence text) {
        mSureBtn.setText(text);
    }

    /**
     * Takes a resolved color value, not a color resource id.
     */
    public void setCancelColor(int color) {
        mCancelBtn.setTextColor(color);
    }

    public void setSureColor(int color) {
        mSureBtn.setTextColor(color);
    }

    public void setCancelClick(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setSureClick(View.OnClickListener listener) {
        mSureBtn.setOnClickListener(listener);
    }
}
