package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.flodingcell.FoldingCell;

/**
 * One folding card: a room on the Room tab or a device in a room. itemLayout is the card's front,
 * seekBar the room level (or device position) slider, controlBar the angle slider.
 */
public abstract class ItemRoomBinding extends ViewDataBinding {
    public final FoldingCell foldingCell;
    public final LinearLayout itemLayout;
    public final DeviceSeekBar seekBar;
    public final DeviceSeekBar controlBar;

    protected RoomItemXmlModel mModel;

    public ItemRoomBinding(Object bindingComponent, View root, int localFieldCount, FoldingCell foldingCell, LinearLayout itemLayout, DeviceSeekBar seekBar, DeviceSeekBar controlBar) {
        super(bindingComponent, root, localFieldCount);
        this.foldingCell = foldingCell;
        this.itemLayout = itemLayout;
        this.seekBar = seekBar;
        this.controlBar = controlBar;
    }

    public RoomItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(RoomItemXmlModel model);
}
