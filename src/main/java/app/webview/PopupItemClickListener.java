/*
 * One listener class plays two roles, chosen by type. Any nonzero type treats target as the
 * activity and anchor as an ImageView, builds a dropdown popup of five menu rows under that view,
 * and gives each row its own type 0 listener. Type 0 treats target as a PopupMenuItem and anchor
 * as its PopupWindow, runs the item's action and closes the popup. A type paired with the wrong
 * objects fails with ClassCastException on click.
 */
package app.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import lv.ss.m.R;
import lv.ss.m.ss;

public final class PopupItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object anchor;

    public PopupItemClickListener(int type, Object target, Object anchor) {
        this.type = type;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                PopupMenuItem item = (PopupMenuItem) target;
                final PopupWindow popupWindow = (PopupWindow) anchor;

                // The action runs before dismissal, so it starts while the popup is still showing.
                item.action.run();
                popupWindow.dismiss();
                return;
            }
            default: {
                ss mainActivity = (ss) target;
                ImageView anchorView = (ImageView) anchor;

                // Row titles are resolved through the session's context, while layouts are
                // inflated from the activity.
                Context context = mainActivity.sessionState.context;

                // A fresh list, popup and set of runnables is built on every click; list order is
                // display order, top to bottom.
                ArrayList<PopupMenuItem> menuItems = new ArrayList<>();

                MenuActionRunnable addNewAd = new MenuActionRunnable(mainActivity, 2);
                PopupMenuItem pmi = new PopupMenuItem();
                pmi.titleRes = R.string.menuNewAd;
                pmi.action = addNewAd;
                menuItems.add(pmi);

                MenuActionRunnable myPosts = new MenuActionRunnable(mainActivity, 3);
                pmi = new PopupMenuItem();
                pmi.titleRes = R.string.menuMyAds;
                pmi.action = myPosts;
                menuItems.add(pmi);

                MenuActionRunnable myFavorites = new MenuActionRunnable(mainActivity, 4);
                pmi = new PopupMenuItem();
                pmi.titleRes = R.string.menuFavorites;
                pmi.action = myFavorites;
                menuItems.add(pmi);

                // Action 5 has no case of its own in MenuActionRunnable and reaches its default
                // share branch.
                MenuActionRunnable sharePage = new MenuActionRunnable(mainActivity, 5);
                pmi = new PopupMenuItem();
                pmi.titleRes = R.string.menuShare;
                pmi.action = sharePage;
                menuItems.add(pmi);

                MenuActionRunnable goMobileVersion = new MenuActionRunnable(mainActivity, 0);
                pmi = new PopupMenuItem();
                pmi.titleRes = R.string.menuMobileVersion;
                pmi.action = goMobileVersion;
                menuItems.add(pmi);

                // PopupWindow
                View popupView = LayoutInflater.from(mainActivity).inflate(R.layout.popup_menu_layout, null);
                // Rows are added to this container; the root is inflated without a parent and
                // handed to the PopupWindow.
                LinearLayout popupContainer = popupView.findViewById(R.id.popupContainer);

                final int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                final int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                final boolean focusable = true; // Focusable, so touches outside dismiss it
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setElevation(16.0F);
                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

                // Add items dynamically
                final int cnt = menuItems.size();
                for (int i = 0; i < cnt; i++) {
                    PopupMenuItem mi = menuItems.get(i);
                    
                    // Inflated against the container for its layout params but not attached, since
                    // addView below attaches it.
                    View menuItemView = LayoutInflater.from(mainActivity).inflate(R.layout.popup_menu_item, popupContainer, false);

                    TextView titleTv = menuItemView.findViewById(R.id.textItem);
                    titleTv.setText(context.getString(mi.titleRes));

                    // With five items, only the row at index 4 has textItem2 hidden.
                    if (i == cnt - 1) {
                        // last line
                        menuItemView.findViewById(R.id.textItem2).setVisibility(View.GONE);
                    }

                    // Each row's listener holds its own item and this popup, so a tap runs that
                    // row's action and closes only this popup.
                    View.OnClickListener ocl = new PopupItemClickListener(0, mi, popupWindow);
                    menuItemView.setOnClickListener(ocl);

                    // Add to container
                    popupContainer.addView(menuItemView);
                }

                // Show popupWindow under anchor
                popupWindow.showAsDropDown(anchorView, 0, 24);
                return;
            }
        }
    }
}
