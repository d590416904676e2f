/*
 * Shows a subscription page with a tappable link to the product's cloud page. The link text is
 * built from GOTO_URL after the view is created, and tapping it opens the same address in the
 * browser. The content layout comes from contentResourceId.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.MemberSubscriptionManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.Utils;

public class AccountSubscriptionFragment extends NavigationStackFragment {
    /**
     * Used both as the displayed link text and as the address that opens, so the two always match.
     */
    static final String GOTO_URL = "http://www.product.example/cloud/";

    public static AccountSubscriptionFragment newInstance() {

        return newInstance(null);
    }

    /**
     * Every instance gets an empty arguments bundle.
     */
    public static AccountSubscriptionFragment newInstance(MemberSubscriptionManager.SubscriptionCheckingResult error) {

        Bundle args = new Bundle();
        AccountSubscriptionFragment fragment = new AccountSubscriptionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.go_to_text_view)
    TextView gotoTextView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the page background, then makes the nested fragment container transparent
        // (color 0) so that background shows through.
        view.setBackgroundResource(R.drawable.pin_code_background_h);
        View child = view.findViewById(R.id.nav_child_fragment_container);
        if (child != null) {
            child.setBackgroundColor(0);
        }

        // Html.fromHtml produces blue, underlined text that looks like a hyperlink; the click
        // comes from the bound listener, not from a URL span.
        Spanned linkText = Html.fromHtml("Go to <font color=\"#0774FE\"><u>" + GOTO_URL + "</u></font> ");
        gotoTextView.setText(linkText);
    }

    @OnClick(R.id.go_to_text_view)
    void onLinkButtonClick() {
        Utils.openUrlInBrowser(getContext(), GOTO_URL);
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_subscription;
    }

}
