/*
 * Makes a tap anywhere on the search view act like a tap on its own search button: each
 * constructor runs init, which registers the view as its own click listener.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.calnetor.irejuvenation.R;

public class CustomSearchView extends SearchView implements View.OnClickListener {
    public CustomSearchView(Context context) {
        super(context);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onClick(View v) {
        // v is this view, so the lookup searches its subtree for the search_button child and
        // replays the click there.
        ImageView imageView = v.findViewById(R.id.search_button);
        imageView.performClick();
    }

    protected void init() {
        setOnClickListener(this);
    }
}
