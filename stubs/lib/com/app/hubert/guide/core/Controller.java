// Part of the NewbieGuide stand-in: shows the pages; a tap on a page goes to the next one.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Adds a full-size clickable layer to the anchor and inflates each page's layout into it in turn,
 * with a tap advancing; the label is marked as shown before display, so the guide appears once
 * unless alwaysShow is set.
 */
public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout layer;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    public void show() {
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        layer = new FrameLayout(builder.activity);
        layer.setClickable(true);
        builder.anchor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        layer.removeAllViews();
        GuidePage page = builder.pages.get(index);
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), layer, false);
        layer.addView(view);
        layer.setOnClickListener(v -> showNextPage());
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    public void showNextPage() {
        if (current + 1 < builder.pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null || layer.getParent() == null) {
            return;
        }
        builder.anchor.removeView(layer);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
