package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel;

/**
 * The main screen: A is the drawer layout, C the drawer's content, B and D the device and location
 * rows of the drawer (badge anchors), E the view hidden at start, F the Room/Scene/Timer tabs over
 * the pager G.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final DrawerLayout A;
    public final View B;
    public final View C;
    public final View D;
    public final View E;
    public final TabLayout F;
    public final ViewPager G;

    protected MainXmlModel mModel;

    public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, DrawerLayout A, View B, View C, View D, View E, TabLayout F, ViewPager G) {
        super(bindingComponent, root, localFieldCount);
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
    }

    public MainXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(MainXmlModel model);
}
