/*
 * A status overlay that inflates its own layout and switches between four states: a loading
 * spinner, a connection-problem prompt with retry, a not-found prompt with close, and hidden.
 * Callers move it between states with onProgress, onConnectFailed, onNotFound and onSuccess. The
 * retry and close taps run the Runnables given through setRunTry and setRunBack. Both prompts
 * share the same two text views and tap area, so each failure method rewrites the texts and
 * attaches a new click listener that replaces the previous one.
 */
package com.telrario.mas.cooking.Obyek;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrario.mas.cooking.R;

public class ConnectView extends RelativeLayout {

    private TextView txtConProblem;
    private TextView txtTap;
    private RelativeLayout relTapRetry;
    private ProgressBar myprogress;
    /**
     * Run by the retry tap, after the view has gone back to the spinner; while null, the tap does
     * nothing.
     */
    private Runnable runTry;
    /**
     * Run by the close tap in the not-found state, before the view hides; may be null.
     */
    private Runnable runBack;

    public void onConnectFailed(){

        setVisibility(VISIBLE);
        myprogress.setVisibility(GONE);
        txtConProblem.setText(R.string.connect_problem);
        txtTap.setText(R.string.tap_retry);
        relTapRetry.setVisibility(VISIBLE);

        // Setting this listener replaces any close listener that onNotFound attached, so the same
        // area now retries instead of closing.
        relTapRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runTry != null){
                    // The view drops back to the spinner first, so a callback that fails at once
                    // can call onConnectFailed itself and its retry prompt stays.
                    onProgress();
                    runTry.run();
                }

            }
        });
    }

    public void onNotFound(){

        setVisibility(VISIBLE);
        myprogress.setVisibility(GONE);
        // These texts stay set until onConnectFailed puts the retry wording back.
        txtConProblem.setText(R.string.notfound);
        txtTap.setText(R.string.close);
        relTapRetry.setVisibility(VISIBLE);
        relTapRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runBack != null){
                    runBack.run();
                }
                // The view hides even when no runBack has been set.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Hides the tap area while loading, so neither retry nor close can fire until a failure method
     * shows it again.
     */
    public void onProgress(){
        setVisibility(VISIBLE);
        myprogress.setVisibility(VISIBLE);
        relTapRetry.setVisibility(GONE);

    }

    public void onSuccess(){
        setVisibility(GONE);
    }

    public void setRunTry(Runnable runTry) {
        this.runTry = runTry;
    }

    public void setRunBack(Runnable runBack) {
        this.runBack = runBack;
    }

    public ConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context);
    }

    /**
     * This constructor relies on a RelativeLayout constructor that exists only from API 21; the
     * other three work on older versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context);
    }

    public ConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public ConnectView(Context context) {
        super(context);
        inflate(context);
    }

    /**
     * All four constructors call this, which adds the layout as children of this view and looks up
     * the four widgets the state methods use.
     */
    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_connect_view, this);
        txtConProblem = (TextView) findViewById(R.id.txtConProblem);
        txtTap = (TextView) findViewById(R.id.txtTap);
        relTapRetry = (RelativeLayout) findViewById(R.id.relTapRetry);
        myprogress = (ProgressBar) findViewById(R.id.myprogress);
    }
}
