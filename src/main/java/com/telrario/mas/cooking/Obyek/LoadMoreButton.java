/*
 * A footer control that swaps a load-more button for a spinner while a page loads. After a failure
 * it shows the button again with a two-line retry message. Callers attach their own click handler
 * through getBtnLoadMore and switch states with setOnLoadMore and onFailure.
 */
package com.telrario.mas.cooking.Obyek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telrario.mas.cooking.R;

public class LoadMoreButton extends RelativeLayout {
    private Button btnLoadMore;

    public Button getBtnLoadMore() {
        return btnLoadMore;
    }

    private ProgressBar progressLoadMore;

    public LoadMoreButton(Context context) {
        super(context);
        inflate(context);
    }

    public LoadMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public LoadMoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    /**
     * true shows only the spinner and false only the button; the button text is left unchanged, so
     * a retry message set by onFailure stays after a later load.
     */
    public void setOnLoadMore(boolean isOnLoadmore){
        if (isOnLoadmore){
            progressLoadMore.setVisibility(VISIBLE);
            btnLoadMore.setVisibility(GONE);
        }else{
            progressLoadMore.setVisibility(GONE);
            btnLoadMore.setVisibility(VISIBLE);
        }
    }

    public void onFailure(){
        progressLoadMore.setVisibility(GONE);
        btnLoadMore.setVisibility(VISIBLE);
        // Joining the two strings with a newline gives a two-line label, the problem text above
        // the tap hint.
        btnLoadMore.setText(mContext.getString(R.string.connect_problem) + "\n"+mContext.getString(R.string.tap_retry));
    }
    private Context mContext;
    private void inflate(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_button_loadmore, this);
        // In the layout editor the lookups are skipped, so both widget fields stay null there and
        // the state methods would throw if called.
        if (!isInEditMode()){
            progressLoadMore = (ProgressBar) findViewById(R.id.progressLoadMore);
            btnLoadMore = (Button) findViewById(R.id.btnLoadMore);
        }

    }
}
