/*
 * Abstract binding base for the timer-manager screen. The constructor only stores the six views a
 * subclass passes in, after the ViewDataBinding super call. xmlModel holds the TimerManageXmlModel
 * that an implementation of setXmlModel assigns. The two RecyclerViews, the select-all CheckBox
 * and the empty-state text are exposed to callers as final fields.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ActivityTimerManagerBinding extends ViewDataBinding {

	public final UIShadowLayout shadowLayout;
	public final CheckBox selectAllBox;
	public final RecyclerView timerList;
	public final RecyclerView secondList;
	public final NestedScrollView scrollView;
	public final UITextView emptyText;
	public TimerManageXmlModel xmlModel;

	public ActivityTimerManagerBinding(Object bindingComponent, View root, int localFieldCount
		, UIShadowLayout shadowLayout
		, CheckBox selectAllBox
		, RecyclerView timerList
		, RecyclerView secondList
		, NestedScrollView scrollView
		, UITextView emptyText
		) {
		super(bindingComponent, root, localFieldCount);
		this.shadowLayout = shadowLayout;
		this.selectAllBox = selectAllBox;
		this.timerList = timerList;
		this.secondList = secondList;
		this.scrollView = scrollView;
		this.emptyText = emptyText;
	}

	public abstract void setXmlModel(TimerManageXmlModel xmlModel);
}
