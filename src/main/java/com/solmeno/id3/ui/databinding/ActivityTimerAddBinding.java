/*
 * Abstract binding base for the timer-add screen: it keeps the three views passed in by a subclass
 * constructor, plus the TimerAddXmlModel field that the subclass's setXmlModel assigns.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivityTimerAddBinding extends ViewDataBinding {

	public final UIShadowLayout shadowLayout;
	public final RecyclerView recyclerView;
	public final NestedScrollView scrollView;
	public TimerAddXmlModel xmlModel;

	public ActivityTimerAddBinding(Object bindingComponent, View root, int localFieldCount
		, UIShadowLayout shadowLayout
		, RecyclerView recyclerView
		, NestedScrollView scrollView
		) {
		super(bindingComponent, root, localFieldCount);
		this.shadowLayout = shadowLayout;
		this.recyclerView = recyclerView;
		this.scrollView = scrollView;
	}

	/**
	 * Implemented by ActivityTimerAddBindingImpl, which also marks the binding dirty and requests
	 * a rebind.
	 */
	public abstract void setXmlModel(TimerAddXmlModel xmlModel);
}
