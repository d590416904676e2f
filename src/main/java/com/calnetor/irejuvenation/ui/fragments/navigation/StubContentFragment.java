/*
 * Placeholder page that shows a fixed content layout and titles itself from the count of fragments
 * in its parent's child manager, such as "Title 2" when two are present.
 */
package com.calnetor.irejuvenation.ui.fragments.navigation;

import android.os.Bundle;
import android.view.View;

import com.calnetor.irejuvenation.R;

public class StubContentFragment extends NavigationStackFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("Title " + getParentFragment().getChildFragmentManager().getFragments().size());
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_stub_content;
    }
}
