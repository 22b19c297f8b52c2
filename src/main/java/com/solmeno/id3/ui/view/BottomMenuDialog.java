/*
 * Shows a menu as a Material bottom sheet. A nested Builder gathers item texts and stores a click
 * listener, text color and checked flag for each one, keyed by the item's 1-based position as a
 * string. The dialog constructor takes those lists and maps by reference. When the dialog is
 * created, buildContent turns them into a vertical LinearLayout of rows that becomes the sheet
 * content, and the sheet's peek height is then set to that layout's laid-out height. A row click
 * finds its listener through the row's tag, runs it and dismisses; a title click only dismisses.
 * buildContent uses the context stored in onAttach, so it must run after attachment.
 */
package com.solmeno.id3.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;

import com.acomaxhome.app.acomax.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 底部菜单弹出工具类
 */

public class BottomMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {


    public String title;//标题
    public int defaultTextColor = Color.parseColor("#333333"); // 默认字体色
    public Drawable icon;
    /**
     * Color of the title text; the constructor fills it from the Builder's itemTextColor field.
     */
    public int titleColor;
    public ArrayList<String> items;
    /**
     * Keyed by the 1-based item position as a string ("1" for the first item), matching the
     * Integer tag that addItem puts on each row; itemTextColors and itemChecked use the same keys.
     */
    public Map<String, View.OnClickListener> itemListeners;
    public Map<String, Integer> itemTextColors;
    public Map<String, Boolean> itemChecked;
    public boolean dividerEnabled;
    /**
     * Drawable resource ids matched to items by list index; an item with no entry here gets a row
     * without an icon.
     */
    public ArrayList<Integer> itemIcons;
    /**
     * Text sizes in pixels matched to items by list index; items past the end of this list use the
     * textSizeSmall dimension.
     */
    public ArrayList<Float> itemTextSizes;

    /**
     * Root view of the menu; it is kept across dialog re-creation, so onCreateDialog builds it
     * only when null and onDestroy detaches it from its parent.
     */
    public LinearLayout container;
    /**
     * Behavior of the sheet frame that holds container, used to set the peek height after layout.
     */
    public BottomSheetBehavior<?> sheetBehavior;
    public Dialog dialog;
    public Context context;

    /**
     * Used when the framework recreates the fragment; every field then stays unset, so
     * buildContent returns an empty container because items is null.
     */
    public BottomMenuDialog() {
    }

    /**
     * Lint flags fragments with non-default constructors. This one takes field references through
     * the Builder's static getters, so the lists and maps are the Builder's own objects, shared
     * rather than copied.
     */
    @SuppressLint("ValidFragment")
    public BottomMenuDialog(BottomMenuDialog.Builder builder) {
        this.title = BottomMenuDialog.Builder.getTitle(builder);
        this.titleColor = Builder.getTitleColor(builder);
        this.icon = Builder.getIcon(builder);
        this.items = Builder.getItems(builder);
        this.itemListeners = Builder.getItemListeners(builder);
        this.itemTextColors = Builder.getItemTextColors(builder);
        this.itemChecked = Builder.getItemChecked(builder);
        this.dividerEnabled = Builder.isDividerEnabled(builder);
        this.itemIcons = Builder.getItemIcons(builder);
        this.itemTextSizes = Builder.getItemTextSizes(builder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for buildContent, addItem and dp2px, which run later from onCreateDialog.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Dims the screen behind the sheet by half; this is done in onStart, once the dialog
        // window exists.
        lp.dimAmount = 0.5f;
        win.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // The container outlives the dialog because onCreateDialog reuses it, so it is removed
        // from the old sheet here; a view can have only one parent, so setting it as content of a
        // new dialog would otherwise fail.
        super.onDestroy();
        ((ViewGroup) container.getParent()).removeView(container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomSheetDialog wraps whatever is set as content in its own sheet frame, which is why
        // the behavior is taken from the container's parent after setContentView.
        dialog = new BottomSheetDialog(getContext(), getTheme());
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置对话框的位置

        // Built only once; a container kept from an earlier dialog is reused as is.
        if (container == null) {
            buildContent();
        }
        dialog.setContentView(container); // 设置显示的View对象

        sheetBehavior = BottomSheetBehavior.from((View) container.getParent());

        // Posted so the height is read after the container has been measured and laid out; read
        // right away it would still be 0.
        container.post(this::updatePeekHeight);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // The tag is the Integer 1-based index set in addItem; a view without a tag is ignored and
        // leaves the sheet open.
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        // An Integer tag of 2 becomes "2", the same key Builder.addItem used for the second item.
        String key = String.valueOf(tag);
        if (itemListeners.get(key) != null) {
            itemListeners.get(key).onClick(view);
        }
        // Dismisses whether or not a listener was registered for the item.
        dismiss();
    }

    /**
     * Tapping the title closes the menu without running any item listener.
     */
    private void onTitleClicked(View v) {
        dismiss();
    }

    private void updatePeekHeight() {
        // A peek height equal to the full content height makes the collapsed sheet already show
        // every row.
        sheetBehavior.setPeekHeight(container.getHeight());
    }

    /**
     * Fills container in order: an optional title row, then one row per item with a 1-based index.
     * With no items it stays empty and unpadded.
     */
    public final void buildContent() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        if (items == null || items.size() == 0) {
            return;
        }
        // With a title, a 56dp title row is added and the container gets 12dp of bottom padding
        // only; without a title, 12dp goes above and below the rows.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new UITextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(titleColor);
            titleView.setPadding(dp2px(context, 14), 0, 0, 0);
            titleView.setCompoundDrawablePadding(dp2px(context, 27));
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setOnClickListener(this::onTitleClicked);
            if (icon != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            container.addView(titleView, LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(context, 56));
            container.setPadding(0, 0, 0, dp2px(context, 12));
        } else {
            int p = dp2px(context, 12);
            container.setPadding(0, p, 0, p);
        }
        // A single item gets index 1 and never a divider; its icon can come only from the first
        // itemIcons entry.
        if (items.size() == 1) {
            // getDimensionPixelSize gives pixels, which matches the COMPLEX_UNIT_PX unit addItem
            // uses, so itemTextSizes entries are read as pixels too.
            float itemSize = getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
            if (itemTextSizes != null && itemTextSizes.size() > 0) {
                itemSize = itemTextSizes.get(0);
            }
            if (itemIcons.size() >= 1) {
                addItem(items.get(0), itemSize, itemIcons.get(0), 1, false);
            } else {
                addPlainItem(items.get(0), itemSize, 1, false);
            }
            return;
        }
        // 动态加载多选项
        for (int i = 0; i < items.size(); i++) {
            float itemSize = getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
            // The last row never gets a divider, and rows before it get one only when
            // dividerEnabled is set. Example: three items with dividers on yield row, divider,
            // row, divider, row.
            if (i == items.size() - 1) {
                if (itemTextSizes != null && itemTextSizes.size() > i) {
                    itemSize = itemTextSizes.get(i);
                }
                if (itemIcons.size() > i) {
                    addItem(items.get(i), itemSize, itemIcons.get(i), i + 1, false);
                } else {
                    addPlainItem(items.get(i), itemSize, i + 1, false);
                }
            } else {
                if (itemTextSizes != null && itemTextSizes.size() > i) {
                    itemSize = itemTextSizes.get(i);
                }
                if (itemIcons.size() > i) {
                    addItem(items.get(i), itemSize, itemIcons.get(i), i + 1, dividerEnabled);
                } else {
                    addPlainItem(items.get(i), itemSize, i + 1, dividerEnabled);
                }
            }
        }
    }

    /**
     * Same as addItem with icon id 0, which addItem treats as no icon.
     */
    public final View addPlainItem(String item, float itemSize, int index, boolean showDivider) {
        return addItem(item, itemSize, 0, index, showDivider);
    }


    /**
     * Adds one full-width 48dp row to container: a white frame holding the text, plus a
     * right-aligned check mark when itemChecked holds true for the index. A 1px light gray divider
     * follows it when showDivider is set. Color and checked state are looked up with the index as
     * a string, so index must be a key the Builder filled. Returns the text view that carries the
     * tag and the click listener.
     */
    public final View addItem(String item, float itemSize, int iconRes, int index, boolean showDivider) {
        FrameLayout fl = new FrameLayout(context);
        fl.setBackgroundResource(R.color.white);
        TextView itemView = new UITextView(context);
        itemView.setText(item);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
        itemView.setTextColor(itemTextColors.get(String.valueOf(index)));
        // This Integer tag is what onClick turns back into the listener key.
        itemView.setTag(index);
        itemView.setPadding(dp2px(context, 14), 0, 0, 0);
        itemView.setCompoundDrawablePadding(dp2px(context, 32));
        itemView.setGravity(Gravity.CENTER_VERTICAL);  // 设置文字居中
        if (iconRes != 0) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        itemView.setBackgroundResource(R.drawable.select_item_click_tran);
        itemView.setOnClickListener(this);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp2px(context, 48)));

        fl.addView(itemView);
        Boolean b = itemChecked.get(String.valueOf(index));
        if (b) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.drawable.ic_select);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            lp.rightMargin = dp2px(context, 16);
            icon.setLayoutParams(lp);
            fl.addView(icon);
        }
        container.addView(fl);
        if (showDivider) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            container.addView(divider, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return itemView;
    }

    /**
     * isAdded keeps the same fragment from being added to the manager a second time while it is
     * already showing.
     */
    public void showDialog(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "BOTTOM_MENU");
        }
    }


    /**
     * Converts dp to pixels and truncates; for example, 14dp at density 2.75 is 38.5 and gives 38.
     */
    public static int dp2px(Context ctx, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }


    /**
     * 底部菜单对话框构建器
     */
    public static class Builder {
        /**
         * Passed to the dialog as its title color through getTitleColor.
         */
        public int itemTextColor = Color.parseColor("#29456F"); // 默认标题字体色
        /**
         * Text color given to items added with addDefaultItem.
         */
        public int hintTextColor = Color.parseColor("#7E91AD"); // 默认选项字体色
        public Drawable icon;
        public String title;
        public ArrayList<String> items = new ArrayList<>();
        public Map<String, View.OnClickListener> itemListeners = new ArrayMap<>();
        public Map<String, Integer> itemTextColors = new ArrayMap<>();
        public Map<String, Boolean> itemChecked = new ArrayMap<>();
        /**
         * Off unless a caller sets it; when on, every row except the last is followed by a
         * divider.
         */
        public boolean dividerEnabled;
        public ArrayList<Integer> itemIcons = new ArrayList<>();
        public ArrayList<Float> itemTextSizes = new ArrayList<>();

        /**
         * The item is added first, so items.size() is its 1-based position: the first call stores
         * listener, color and checked flag under "1", the second under "2".
         */
        public Builder addItem(String item, int textColor, boolean checked, View.OnClickListener listener) {
            items.add(item);
            itemListeners.put(String.valueOf(items.size()), listener);
            itemTextColors.put(String.valueOf(items.size()), textColor);
            itemChecked.put(String.valueOf(items.size()), checked);
            return this;
        }

        public Builder addDefaultItem(String item, View.OnClickListener listener) {
            addItem(item, hintTextColor, false, listener);
            return this;
        }

        public Builder setTitle(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
            return this;
        }

        /**
         * The dialog receives this Builder's own lists and maps, so items added here afterwards
         * still appear if they come before the dialog builds its content.
         */
        public BottomMenuDialog build() {
            if (items != null) {
                items.isEmpty();
            }
            return new BottomMenuDialog(this);
        }

        public static String getTitle(BottomMenuDialog.Builder builder) {
            return builder.title;
        }

        public static int getTitleColor(BottomMenuDialog.Builder builder) {
            return builder.itemTextColor;
        }

        public static Drawable getIcon(BottomMenuDialog.Builder builder) {
            return builder.icon;
        }

        public static ArrayList getItems(BottomMenuDialog.Builder builder) {
            return builder.items;
        }

        public static Map getItemListeners(BottomMenuDialog.Builder builder) {
            return builder.itemListeners;
        }

        public static Map getItemTextColors(BottomMenuDialog.Builder builder) {
            return builder.itemTextColors;
        }

        public static Map getItemChecked(BottomMenuDialog.Builder builder) {
            return builder.itemChecked;
        }

        public static boolean isDividerEnabled(BottomMenuDialog.Builder builder) {
            return builder.dividerEnabled;
        }

        public static ArrayList getItemIcons(BottomMenuDialog.Builder builder) {
            return builder.itemIcons;
        }

        public static ArrayList getItemTextSizes(BottomMenuDialog.Builder builder) {
            return builder.itemTextSizes;
        }


    }
}
