/*
 * Abstract binding base for the integrations screen. A subclass constructor hands in the root, the
 * observable slot count and six views, which stay fixed as public final fields; setModel is left
 * to a subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

/**
 * The integrations screen: one expandable row each for Alexa, Google Home and IFTTT, with their
 * summary texts (which may hold links).
 */
public abstract class ActivitySystemIntegrationBinding extends ViewDataBinding {
    public final UIShadowLayout cardView;
    public final ImageView p3;
    public final NestedScrollView scrollView;
    public final TextView tvAmazonSummary;
    public final TextView tvGoogleSummary;
    public final TextView tvIftttSummary;

    /**
     * Null until something assigns it; getModel returns this field as it stands.
     */
    protected SystemIntegrationXmlModel model;

    public ActivitySystemIntegrationBinding(Object bindingComponent, View root, int localFieldCount, UIShadowLayout cardView, ImageView p3, NestedScrollView scrollView, TextView tvAmazonSummary, TextView tvGoogleSummary, TextView tvIftttSummary) {
        // localFieldCount sets how many observable slots the base class tracks for this layout.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.p3 = p3;
        this.scrollView = scrollView;
        this.tvAmazonSummary = tvAmazonSummary;
        this.tvGoogleSummary = tvGoogleSummary;
        this.tvIftttSummary = tvIftttSummary;
    }

    public SystemIntegrationXmlModel getModel() {
        return model;
    }

    public abstract void setModel(SystemIntegrationXmlModel model);
}
